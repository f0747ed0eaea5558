/*
 * Encodes text as a PDF417 barcode in a ZXing BitMatrix. encode reads the optional hints into a
 * PDF417 encoder, along with a margin (default 30) and an error correction level (default 2).
 * encodeLowLevel then builds the symbol, rotates it when its shape does not match the requested
 * width and height, and picks the largest whole scale that fits. buildMatrix copies the modules
 * into a bit matrix with a blank border of margin cells on every side.
 */
package barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.encoder.Dimensions;
import com.google.zxing.pdf417.encoder.PDF417;
import com.google.zxing.pdf417.encoder.Compaction;

import java.nio.charset.Charset;
import java.util.Map;

public final class PDF417Writer implements Writer {

   /**
    * Sets a bit only for cells equal to 1 and leaves every other value clear. Row 0 must exist and
    * every row must be at least as long as it. Example: 10 rows with margin 30 give height 70, so
    * input row 0 lands at y 39 and row 9 at y 30.
    */
   private static BitMatrix buildMatrix(byte[][] originalScale, int margin) {
      int rowCount = originalScale.length;
      int columnCount = originalScale[0].length;
      int newWidth = (columnCount + 2 * margin);
      int newHeight = (rowCount + 2 * margin);
      BitMatrix matrix = new BitMatrix(newWidth, newHeight);
      matrix.clear();
      // y starts margin+1 below matrix.getHeight() and drops by one for each input row, so the first input
      // row gets the largest y.
      int yOutput = matrix.getHeight() - margin - 1;
      for (byte[] bytes : originalScale) {
         for (int j = 0; j < originalScale[0].length; j++) {
            if (bytes[j] == 1) {
               matrix.set(j + margin, yOutput);
            }
         }
         yOutput--;
      }
      return matrix;
   }

   /**
    * The base matrix comes from getScaledMatrix(1, 4), which makes each row four units tall. The
    * margin is not subtracted from width and height, so the output is 2*margin larger than the
    * scaled symbol.
    */
   private static BitMatrix encodeLowLevel(PDF417 pdf417,
                                     String contents,
                                     int errorCorrectionLevel,
                                     int width,
                                     int height,
                                     int margin) throws WriterException {
      pdf417.generateBarcodeLogic(contents, errorCorrectionLevel);
      byte[][] originalScale = pdf417.getBarcodeMatrix().getScaledMatrix(1, 4);
      boolean rotated = false;
      // Rotates when the target is portrait but the symbol is wide, or the reverse. Example: width
      // 100 and height 300 against 40 rows by 200 columns: true != false, so it rotates.
      if ((height > width) != (originalScale[0].length < originalScale.length)) {
         originalScale = rotateMatrix(originalScale);
         rotated = true;
      }
      // Integer division. Example: 400/200 = 2 and 100/40 = 2, so the scale is 2. A target smaller
      // than the symbol gives 0 and falls through to the unscaled matrix.
      int scaleX = width / originalScale[0].length;
      int scaleY = height / originalScale.length;
      int scale = Math.min(scaleX, scaleY);
      if (scale > 1) {
         // Regenerates the matrix at the new scale, keeping the 1:4 ratio. It must be rotated
         // again because the regenerated matrix starts unrotated.
         originalScale = pdf417.getBarcodeMatrix().getScaledMatrix(scale, scale * 4);
         if (rotated) {
            originalScale = rotateMatrix(originalScale);
         }
         return buildMatrix(originalScale, margin);
      }
      return buildMatrix(originalScale, margin);
   }

   /**
    * Rotates clockwise by a quarter turn: [i][j] moves to [j][rows-1-i]. Example: a 2x3 input
    * becomes 3x2, and [0][0] goes to [0][1].
    */
   private static byte[][] rotateMatrix(byte[][] matrix) {
      byte[][] temp = new byte[matrix[0].length][matrix.length];
      for (int i = 0; i < matrix.length; i++) {
         for (int j = 0; j < matrix[0].length; j++) {
            temp[j][matrix.length - i - 1] = matrix[i][j];
         }
      }
      return temp;
   }

   @Override
   public BitMatrix encode(String contents, BarcodeFormat format, int width, int height)
         throws WriterException {
      // With null hints, the defaults of margin 30 and error level 2 apply.
      return encode(contents, format, width, height, null);
   }

   /**
    * Each hint is read through toString, so strings and boxed values both work. Boolean.valueOf
    * gives false for anything but "true" in any case. Compaction.valueOf throws on unknown names,
    * and parseInt throws NumberFormatException on non-numbers.
    */
   @Override
   public BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
                Map<EncodeHintType, ?> hints) throws WriterException {
      if (format != BarcodeFormat.PDF_417) {
         throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
      }
      PDF417 encoder = new PDF417();
      int margin = 30;
      int errorCorrectionLevel = 2;
      if (hints != null) {
         if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
            encoder.setCompact(Boolean.valueOf(hints.get(EncodeHintType.PDF417_COMPACT).toString()));
         }

         if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
            encoder.setCompaction(Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).toString()));
         }

         if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
            // This value must be a Dimensions, otherwise a ClassCastException is thrown.
            Dimensions dimensions = (Dimensions) hints.get(EncodeHintType.PDF417_DIMENSIONS);
            encoder.setDimensions(dimensions.getMaxCols(),
                    dimensions.getMinCols(),
                    dimensions.getMaxRows(),
                    dimensions.getMinRows());
         }

         if (hints.containsKey(EncodeHintType.MARGIN)) {
            margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
         }

         if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
            errorCorrectionLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
         }

         if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
            encoder.setEncoding(Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString()));
         }

      }
      return encodeLowLevel(encoder, contents, errorCorrectionLevel, width, height, margin);
   }
}
