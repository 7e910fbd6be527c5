package listener;

/** Told when a popup has been closed. */
public interface DismissListener {
    void onDismiss();
}
