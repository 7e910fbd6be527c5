package app.download;

/**
 * Reasons a download can fail. The declared order fixes each value's ordinal.
 */
public enum DownloadError {

    ERROR_NETWORK_UNAVAILABLE,
    //File creation failed
    ERROR_CREATE_FILE_FAILED,
    //File not found
    ERROR_FILE_NOT_FOUND,
    //Unknown server error
    ERROR_UNKNOWN_SERVER_ERROR,
    //Insufficient storage space
    ERROR_USABLE_SPACE_NOT_ENOUGH,
    //File merge failed
    ERROR_MERGE_FILE_FAILED,
    //File length not found
    ERROR_CONTENT_LENGTH_NOT_FOUND,
    //download task error
    ERROR_DOWNLOAD_FAILED,
    ERROR_FILE_OUT_LIMIT;
}
