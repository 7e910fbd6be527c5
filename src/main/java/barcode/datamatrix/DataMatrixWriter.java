package barcode.datamatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Dimension;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import java.util.Map;

import common.BitMatrix;

import encoder.DefaultPlacement;
import encoder.ErrorCorrection;
import encoder.HighLevelEncoder;
import encoder.SymbolInfo;
import encoder.SymbolShapeHint;

import matrix.ByteMatrix;

/**
 * This object renders a Data Matrix code as a BitMatrix.
 */
public final class DataMatrixWriter implements Writer {

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format,
                             int width, int height,
                             Map<EncodeHintType,?> hints) {

        // A null contents throws NullPointerException here, before any other check.
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }

        if (format != BarcodeFormat.DATA_MATRIX) {
            throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
        }

        // Zero is allowed; scaleMatrix then outputs the symbol at its natural size with scale 1.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions can't be negative: " + width + 'x' + height);
        }


        Dimension minSize = null;
        Dimension maxSize = null;
        SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;

        // Hints are optional; absent entries leave shape FORCE_NONE and no size bounds.
        if (hints != null) {
            // A hint value of the wrong type throws ClassCastException at these casts.
            SymbolShapeHint requestedShape = (SymbolShapeHint) hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
            if (requestedShape != null) {
                shape = requestedShape;
            }
            minSize = (Dimension) hints.get(EncodeHintType.MIN_SIZE);
            if (minSize == null) {
                minSize = null;
            }
            maxSize = (Dimension) hints.get(EncodeHintType.MAX_SIZE);
            if (maxSize == null) {
                maxSize = null;
            }
        }

        //1. step: Data encodation
        String encoded = HighLevelEncoder.encodeHighLevel(contents, shape, minSize, maxSize);

        // The symbol size is chosen from the encoded codeword count within the shape and size
        // bounds.
        SymbolInfo symbolInfo = SymbolInfo.lookup(encoded.length(), shape, minSize, maxSize, true);

        //2. step: ECC generation
        String codewords = ErrorCorrection.encode(encoded, symbolInfo);

        //3. step: Module placement in Matrix
        DefaultPlacement placement =
                new DefaultPlacement(codewords, symbolInfo.getSymbolDataWidth(), symbolInfo.getSymbolDataHeight());
        // Must run before buildMatrix, which reads the placed bits through getBit.
        placement.place();

        //4. step: low-level encoding
        return buildMatrix(placement, symbolInfo, width, height);
    }

    /**
     * Builds a matrix of modules (binary cells) from the DataMatrix placement, adding the finder
     * pattern around each data region, and scales it to the requested size.
     *
     * @param placement   placement instance
     * @param symbolInfo  symbol info instance
     * @param width       the minimal width of a symbol
     * @param height      the minimal height of a symbol
     * @return the bit matrix containing the binary representation of the Data Matrix
     */
    private static BitMatrix buildMatrix(DefaultPlacement placement, SymbolInfo symbolInfo, int width, int height) {

        // Data area only; the full matrix below also holds the finder and timing edges of every
        // region.
        int symbolWidth = symbolInfo.getSymbolDataWidth();
        int symbolHeight = symbolInfo.getSymbolDataHeight();

        ByteMatrix matrix = new ByteMatrix(symbolInfo.getSymbolWidth(),
                                                                   symbolInfo.getSymbolHeight());

        int matrixY = 0;

        // Each region gets a dotted top row, a solid bottom row, a solid left column and an
        // alternating right column. For example, a data height of 16 with matrixHeight 8 gives two
        // regions and 20 written rows.
        for (int y = 0; y < symbolHeight; y++) {
            // Fill the top edge with alternate 0 / 1
            int matrixX;
            if ((y % symbolInfo.matrixHeight) == 0) {
                matrixX = 0;
                for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
                    matrix.set(matrixX, matrixY, (x % 2) == 0);
                    matrixX++;
                }
                matrixY++;
            }
            matrixX = 0;
            for (int x = 0; x < symbolWidth; x++) {
                // Fill the left edge with full 1
                if ((x % symbolInfo.matrixWidth) == 0) {
                    matrix.set(matrixX, matrixY, true);
                    matrixX++;
                }
                matrix.set(matrixX, matrixY, placement.getBit(x, y));
                matrixX++;
                // Fill the right edge with alternate 0 / 1
                if ((x % symbolInfo.matrixWidth) == (symbolInfo.matrixWidth - 1)) {
                    // Alternates with the data row, set on even rows.
                    matrix.set(matrixX, matrixY, (y % 2) == 0);
                    matrixX++;
                }
            }
            matrixY++;
            // Fill the bottom edge with full 1
            if ((y % symbolInfo.matrixHeight) == (symbolInfo.matrixHeight - 1)) {
                matrixX = 0;
                for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
                    matrix.set(matrixX, matrixY, true);
                    matrixX++;
                }
                matrixY++;
            }
        }

        return scaleMatrix(matrix, width, height);
    }

    /**
     * Scales by the largest whole factor that fits and centres the result. For example, a 20x20
     * symbol requested at 100x90 gives scale min(5, 4) = 4, paddingX (100 - 80) / 2 = 10 and
     * paddingY (90 - 80) / 2 = 5.
     */
    private static BitMatrix scaleMatrix(ByteMatrix matrix, int width, int height) {
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();

        // If not use this matrix size will be smaller than expected
        int tempWidth = Math.max(width, matrixWidth);
        // Because of the max, the scale never drops below 1, so the symbol is never shrunk.
        int tempHeight = Math.max(height, matrixHeight);
        int scale = Math.min(tempWidth / matrixWidth, tempHeight / matrixHeight);
        int paddingX = (tempWidth - matrixWidth * scale) / 2;
        int paddingY = (tempHeight - matrixHeight * scale) / 2;

        BitMatrix bMatrix;
        // If either requested side is smaller than the symbol, scale is already 1 and the output
        // is the bare symbol without padding.
        if (height >= matrixHeight && width >= matrixWidth) { // Padding needed
            bMatrix = new BitMatrix(width, height);
        } else { // Shrinking needed
            paddingX = 0;
            paddingY = 0;
            bMatrix = new BitMatrix(matrixWidth, matrixHeight);
        }

        bMatrix.clear();

        // Matrix -> BitMatrix copy that ignore white space
        for (int matrixY = 0, outputY = paddingY; matrixY < matrixHeight; matrixY++, outputY += scale) {
            for (int matrixX = 0, outputX = paddingX; matrixX < matrixWidth; matrixX++, outputX += scale) {
                // Only dark cells are drawn; every other output pixel stays cleared.
                if (matrix.get(matrixX, matrixY) == 1) {
                    bMatrix.setRegion(outputX, outputY, scale, scale);
                }
            }
        }

        return bMatrix;
    }
}
