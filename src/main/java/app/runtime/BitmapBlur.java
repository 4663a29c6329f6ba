/*
 * Produces a blurred copy of a bitmap with a two-pass stack blur. Each row is blurred into
 * separate red, green and blue arrays, then each column of those arrays is blurred back into the
 * packed pixel array, which is written into the copy. A shared 51-slot ring of colour triples
 * holds the sliding window. Running weighted, incoming and outgoing sums let each step cost
 * constant work instead of re-summing the window. The input bitmap is not modified, and each pixel
 * keeps its original alpha.
 */
package app.runtime;

import android.graphics.Bitmap;

import java.lang.reflect.Array;

public class BitmapBlur {
    // Stack blur with a radius of 25: a horizontal pass into per-channel arrays, then a vertical pass back into the pixels.
    public static Bitmap blur(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Copying with the mutable flag set lets setPixels write the result without touching the
        // caller's bitmap.
        Bitmap blurred = bitmap.copy(bitmap.getConfig(), true);
        int width = blurred.getWidth();
        int height = blurred.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        blurred.getPixels(pixels, 0, width, 0, 0, width, height);
        int lastColumn = width - 1;
        int lastRow = height - 1;
        int[] reds = new int[pixelCount];
        int[] greens = new int[pixelCount];
        int[] blues = new int[pixelCount];
        // Caches clamped source positions: columns during the row pass and row start offsets
        // during the column pass. It is filled only on the first row or column and reused for the
        // rest.
        int[] clampedOffsets = new int[Math.max(width, height)];
        // The weights 26-|offset| for offsets -25 to 25 sum to 26*26 = 676, so a weighted sum
        // divided by 676 is the average. The table precomputes that quotient for sums below
        // 256*676 = 173056, which covers channel values 0 to 255 (255*676 = 172380).
        int[] divideTable = new int[173056];
        for (int i = 0; i < 173056; i++) {
            divideTable[i] = i / 676;
        }
        // 51 slots, one for each offset from -25 to 25, each holding a red, green, blue triple.
        int[][] stack = (int[][]) Array.newInstance(int.class, 51, 3);
        int index = 0;
        int rowOffset = 0;
        for (int y = 0; y < height; y++) {
            int blueOutSum = 0;
            int greenOutSum = 0;
            int redOutSum = 0;
            int blueInSum = 0;
            int greenInSum = 0;
            int redInSum = 0;
            int blueSum = 0;
            int greenSum = 0;
            int redSum = 0;
            // The window is primed before the first output. Offsets left of column 0 and right of
            // the last column are clamped, so edge pixels repeat. Offsets up to 0 feed the
            // outgoing sum, and positive offsets feed the incoming sum.
            for (int offset = -25; offset <= 25; offset++) {
                int pixel = pixels[index + Math.min(lastColumn, Math.max(offset, 0))];
                int[] entry = stack[offset + 25];
                entry[0] = (pixel & 16711680) >> 16;
                entry[1] = (pixel & 65280) >> 8;
                entry[2] = pixel & 255;
                // The weight peaks at 26 in the centre and falls to 1 at offsets of 25 either
                // side; for example, offset -3 weighs 23.
                int weight = 26 - Math.abs(offset);
                redSum += entry[0] * weight;
                greenSum += entry[1] * weight;
                blueSum += entry[2] * weight;
                if (offset > 0) {
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                } else {
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                }
            }
            // stackPointer marks the centre slot. The slot 25 behind it, modulo 51, is the oldest
            // entry and is reused for the incoming pixel.
            int stackPointer = 25;
            for (int x = 0; x < width; x++) {
                reds[index] = divideTable[redSum];
                greens[index] = divideTable[greenSum];
                blues[index] = divideTable[blueSum];
                // Subtracting the outgoing sum lowers every left-side weight by one at once.
                // Adding the refreshed incoming sum below raises the right side, so the window
                // slides without a loop.
                int redBase = redSum - redOutSum;
                int greenBase = greenSum - greenOutSum;
                int blueBase = blueSum - blueOutSum;
                // Adding 51 before the modulo keeps the index non-negative; with stackPointer 25
                // this is slot 0, the leftmost entry.
                int[] stackStart = stack[((stackPointer - 25) + 51) % 51];
                int redOut = redOutSum - stackStart[0];
                int greenOut = greenOutSum - stackStart[1];
                int blueOut = blueOutSum - stackStart[2];
                if (y == 0) {
                    // The incoming pixel sits 26 columns ahead, clamped to the last column; for
                    // example, width 30 and x 10 give min(36, 29) = 29.
                    clampedOffsets[x] = Math.min(x + 25 + 1, lastColumn);
                }
                // rowOffset is the start of the current row in pixels, so the incoming pixel is
                // read from the same row.
                int incoming = pixels[rowOffset + clampedOffsets[x]];
                stackStart[0] = (incoming & 16711680) >> 16;
                stackStart[1] = (incoming & 65280) >> 8;
                stackStart[2] = incoming & 255;
                int redIn = redInSum + stackStart[0];
                int greenIn = greenInSum + stackStart[1];
                int blueIn = blueInSum + stackStart[2];
                redSum = redBase + redIn;
                greenSum = greenBase + greenIn;
                blueSum = blueBase + blueIn;
                stackPointer = (stackPointer + 1) % 51;
                // The slot that has just become the centre moves from the incoming sum to the
                // outgoing sum.
                int[] stackMiddle = stack[stackPointer % 51];
                redOutSum = redOut + stackMiddle[0];
                greenOutSum = greenOut + stackMiddle[1];
                blueOutSum = blueOut + stackMiddle[2];
                redInSum = redIn - stackMiddle[0];
                greenInSum = greenIn - stackMiddle[1];
                blueInSum = blueIn - stackMiddle[2];
                index++;
            }
            rowOffset += width;
        }
        for (int x = 0; x < width; x++) {
            // Starts 25 rows above the top; Math.max(0, rowStart) clamps those reads to row 0, so
            // the top row is repeated.
            int rowStart = width * -25;
            int blueOutSum = 0;
            int greenOutSum = 0;
            int redOutSum = 0;
            int blueInSum = 0;
            int greenInSum = 0;
            int redInSum = 0;
            int blueSum = 0;
            int greenSum = 0;
            int redSum = 0;
            for (int offset = -25; offset <= 25; offset++) {
                int sourceIndex = Math.max(0, rowStart) + x;
                int[] entry = stack[offset + 25];
                entry[0] = reds[sourceIndex];
                entry[1] = greens[sourceIndex];
                entry[2] = blues[sourceIndex];
                int weight = 26 - Math.abs(offset);
                redSum += reds[sourceIndex] * weight;
                greenSum += greens[sourceIndex] * weight;
                blueSum += blues[sourceIndex] * weight;
                if (offset > 0) {
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                } else {
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                }
                // rowStart stops advancing once offset reaches lastRow, so on images shorter than
                // the window the last row is repeated.
                if (offset < lastRow) {
                    rowStart += width;
                }
            }
            int pixelIndex = x;
            int stackPointer = 25;
            for (int y = 0; y < height; y++) {
                // Keeps the original alpha byte and packs the averaged red, green and blue back
                // into the pixel.
                pixels[pixelIndex] = (pixels[pixelIndex] & (-16777216)) | (divideTable[redSum] << 16) | (divideTable[greenSum] << 8) | divideTable[blueSum];
                int redBase = redSum - redOutSum;
                int greenBase = greenSum - greenOutSum;
                int blueBase = blueSum - blueOutSum;
                int[] stackStart = stack[((stackPointer - 25) + 51) % 51];
                int redOut = redOutSum - stackStart[0];
                int greenOut = greenOutSum - stackStart[1];
                int blueOut = blueOutSum - stackStart[2];
                if (x == 0) {
                    // Stores the row index already multiplied by width, so each source index is a
                    // single addition of x.
                    clampedOffsets[y] = Math.min(y + 25 + 1, lastRow) * width;
                }
                int sourceIndex = clampedOffsets[y] + x;
                stackStart[0] = reds[sourceIndex];
                stackStart[1] = greens[sourceIndex];
                stackStart[2] = blues[sourceIndex];
                int redIn = redInSum + stackStart[0];
                int greenIn = greenInSum + stackStart[1];
                int blueIn = blueInSum + stackStart[2];
                redSum = redBase + redIn;
                greenSum = greenBase + greenIn;
                blueSum = blueBase + blueIn;
                stackPointer = (stackPointer + 1) % 51;
                int[] stackMiddle = stack[stackPointer];
                redOutSum = redOut + stackMiddle[0];
                greenOutSum = greenOut + stackMiddle[1];
                blueOutSum = blueOut + stackMiddle[2];
                redInSum = redIn - stackMiddle[0];
                greenInSum = greenIn - stackMiddle[1];
                blueInSum = blueIn - stackMiddle[2];
                pixelIndex += width;
            }
        }
        // Writes the whole result into the mutable copy, which is what the caller receives.
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }
}
