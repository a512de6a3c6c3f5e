/*
 * Turns a picture file into a printer byte stream. Each pixel becomes a gamma-corrected gray byte
 * in a row-major buffer, which byteUtil dithers and encodes; the result goes to the output file
 * unchanged, and a 100-row image yields 96 printed rows.
 */
import com.bluetooth.byteUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import javax.imageio.ImageIO;

public class PrintImage {

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: java -cp target/classes examples/PrintImage.java <picture> <output.prn>");
            System.exit(1);
        }

        BufferedImage image = ImageIO.read(new File(args[0]));
        int width = image.getWidth();
        // The printer takes bands of 8 rows: a last partial band is dropped
        int height = image.getHeight() / 8 * 8;

        byteUtil util = new byteUtil();
        short[] gamma = util.getGamma();
        // Index y * width + x is the layout getPrinterBytes reads.
        byte[] gray = new byte[width * height];

        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                int rgb = image.getRGB(x, y);
                // Each shift and cast keeps one 8-bit channel, and masking val with 0xFF turns the
                // signed byte into a 0..255 gamma index.
                byte val = util.rgb2Gray((byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb);
                gray[y * width + x] = (byte) gamma[val & 0xFF];
            }
        }

        byte[] printerBytes = util.getPrinterBytes(util.getDither(), gray, width, height, 8, 8);
        Files.write(Paths.get(args[1]), printerBytes);
        System.out.println("width " + width + ", " + height + " rows, " + printerBytes.length + " bytes written to " + args[1]);
    }
}
