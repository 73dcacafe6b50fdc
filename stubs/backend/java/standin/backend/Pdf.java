/*
 * Stand-in for the app's backend (see StandInBackend): the PDF documents it makes (the accident
 * report, the trips report), plain A4 pages of text lines written with PDFBox. Long lines wrap, a
 * line break starts a new line; characters the standard font can't show become "?".
 */
package standin.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

final class Pdf {

    private static final int WIDTH = 90;
    private static final int LINES_PER_PAGE = 56;

    private Pdf() {
    }

    /** A document of the title and the lines, as the bytes of a PDF file. */
    static byte[] of(String title, List<String> lines) {
        try (PDDocument doc = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
            List<String> all = new ArrayList<>();
            all.add(title);
            all.add("");
            for (String line : lines) {
                for (String part : String.valueOf(line).split("\r?\n")) {
                    String s = plain(font, part);
                    do {
                        all.add(s.substring(0, Math.min(WIDTH, s.length())));
                        s = s.substring(Math.min(WIDTH, s.length()));
                    } while (!s.isEmpty());
                }
            }
            for (int first = 0; first < all.size(); first += LINES_PER_PAGE) {
                PDPage page = new PDPage(PDRectangle.A4);
                doc.addPage(page);
                try (PDPageContentStream text = new PDPageContentStream(doc, page)) {
                    text.beginText();
                    text.setFont(font, 11);
                    text.setLeading(14);
                    text.newLineAtOffset(50, 790);
                    for (String line : all.subList(first, Math.min(all.size(), first + LINES_PER_PAGE))) {
                        text.showText(line);
                        text.newLine();
                    }
                    text.endText();
                }
            }
            doc.save(out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The line with each character the font can't encode (controls, most beyond Latin-1) as "?". */
    private static String plain(PDType1Font font, String line) throws IOException {
        StringBuilder b = new StringBuilder();
        String s = line;
        for (int i = 0; i < s.length(); i = s.offsetByCodePoints(i, 1)) {
            String ch = s.substring(i, s.offsetByCodePoints(i, 1));
            try {
                font.encode(ch);
                b.append(ch);
            } catch (IllegalArgumentException e) {
                b.append('?');
            }
        }
        return b.toString();
    }
}
