package barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.pdf417.encoder.Compaction;

import fe.d_2;

import java.nio.charset.Charset;
import java.util.Map;

import wd.c_2;

import zd.b_2;

public final class PDF417Writer implements c_2 {

   /**
    * Copies set modules into a grid enlarged by margin on every side, assuming every row is as
    * long as row 0. For example, 100x20 modules with margin 30 give 160x80.
    */
   private static b_2 buildMatrix(byte[][] originalScale, int margin) {
      int scaleY = originalScale.length;
      int scaleX = originalScale[0].length;
      int newWidth = (scaleX + 2 * margin);
      int newHeight = (scaleY + 2 * margin);
      b_2 matrix = new b_2(newWidth, newHeight);
      matrix.b();
      // y starts margin+1 below matrix.e() and drops by one for each input row, so the first input
      // row gets the largest y.
      int yOutput = matrix.e() - margin - 1;
      for (byte[] bytes : originalScale) {
         for (int j = 0; j < originalScale[0].length; j++) {
            if (bytes[j] == 1) {
               matrix.g(j + margin, yOutput);
            }
         }
         yOutput--;
      }
      return matrix;
   }

   private static b_2 encodeLowLevel(d_2 pdf417,
                                     String contents,
                                     int errorCorrectionLevel,
                                     int width,
                                     int height,
                                     int margin) throws WriterException {
      pdf417.e(contents, errorCorrectionLevel);
      byte[][] originalScale = pdf417.f().b(1, 4);
      boolean rotated = false;
      // Rotate when the target is taller than wide but the code is wider than tall, or the other
      // way round.
      if ((height > width) != (originalScale[0].length < originalScale.length)) {
         originalScale = rotateMatrix(originalScale);
         rotated = true;
      }
      // Integer division on the possibly rotated size. For example, 300 wide over 100 columns is 3
      // and 300 high over 60 rows is 5, so scale is 3.
      int scaleX = width / originalScale[0].length;
      int scaleY = height / originalScale.length;
      int scale = Math.min(scaleX, scaleY);
      if (scale > 1) {
         // The larger array keeps the 1:4 ratio of the first call and comes back unrotated, so it
         // must be rotated again.
         originalScale = pdf417.f().b(scale, scale * 4);
         if (rotated) {
            originalScale = rotateMatrix(originalScale);
         }
         return buildMatrix(originalScale, margin);
      }
      return buildMatrix(originalScale, margin);
   }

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
   public b_2 a(String contents, BarcodeFormat format, int width, int height,
                Map<EncodeHintType, ?> hints) throws WriterException {
      if (format != BarcodeFormat.PDF_417) {
         throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
      }
      d_2 encoder = new d_2();
      // These defaults apply when hints are null or do not hold these keys.
      int margin = 30;
      int errorCorrectionLevel = 2;
      if (hints != null) {
         // Values are read through toString, so strings and typed values both work.
         // Boolean.valueOf turns any text other than "true" into false.
         if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
            encoder.h(Boolean.valueOf(hints.get(EncodeHintType.PDF417_COMPACT).toString()));
         }

         if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
            encoder.i(Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).toString()));
         }

         if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
            // This value must be an fe.c_2, otherwise a ClassCastException is thrown.
            fe.c_2 dimensions = (fe.c_2) hints.get(EncodeHintType.PDF417_DIMENSIONS);
            encoder.j(dimensions.a(),
                    dimensions.c(),
                    dimensions.b(),
                    dimensions.d());
         }

         if (hints.containsKey(EncodeHintType.MARGIN)) {
            // Text that is not an integer throws NumberFormatException.
            margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
         }

         if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
            errorCorrectionLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
         }

         if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
            encoder.k(Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString()));
         }

      }
      return encodeLowLevel(encoder, contents, errorCorrectionLevel, width, height, margin);
   }
}
