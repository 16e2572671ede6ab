/*
 * Frames price checker replies and parses barcode requests, where each package is a two-byte
 * command followed by a body. setBody(RequestMessage) splits an incoming request into these two
 * parts. A reply starts from create(), which presets the barcode command. setBody(String) then
 * adds a length-prefixed cp1251 text body, and build() concatenates command and body.
 */
package su.obvaza.meldevex.tcp.pricechecker.shtrihm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.commons.lang3.StringUtils;
import org.springframework.util.Assert;

import su.obvaza.meldevex.tcp.RequestMessage;
import su.obvaza.netscales.util.Utils;

public class ShtrihmPackage {
  private static final byte[] COMMAND_BARCODE = { -85, 0 };

  private static final String CHARSET = "cp1251";

  private static final int LINE_SIZE_LIMIT = 30;

  private byte[] command;
  private byte[] body;

  public ShtrihmPackage setBody(final RequestMessage message) {
    this.command = new byte[2];
    // Bytes 0 and 1 become the command and everything after them becomes the body, so the input
    // must hold at least two bytes.
    this.body = new byte[message.getBody().length - 2];
    System.arraycopy(message.getBody(), 0, this.command, 0, 2);
    System.arraycopy(message.getBody(), 2, this.body, 0, this.body.length);
    return this;
  }

  public String getBarcode() {
    String barcode = Utils.byteArrayToString(this.body);
    // A single trailing double quote is stripped from the decoded text.
    if (barcode.endsWith("\"")) {
      barcode = barcode.substring(0, barcode.length() - 1);
    }
    return barcode;
  }

  public ShtrihmPackage setBody(final String message) throws IOException {
    this.body = getBody(message);
    return this;
  }

  public byte[] build() throws IOException {
    final ByteArrayOutputStream baos = new ByteArrayOutputStream();
    baos.write(this.command);
    baos.write(this.body);
    return baos.toByteArray();
  }

  public static boolean isBarcodeCommand(final RequestMessage message) {
    Assert.notNull(message, "RequestMessage can't be null");
    return message.startWith(COMMAND_BARCODE);
  }

  public static final byte[] getBody(final String message) throws IOException {
    final ByteArrayOutputStream baos = new ByteArrayOutputStream();

    if (!StringUtils.isEmpty(message)) {
      String firstLine;
      String secondLine;

      // Only the first line separator splits the message; any later separators stay inside the
      // second line.
      final int index = message.indexOf(System.lineSeparator());
      if (index > -1) {
        firstLine = message.substring(0, index);
        secondLine = message.substring(index + System.lineSeparator().length());
      } else {
        firstLine = message;
        secondLine = "";
      }
      int lineSeparatorSize;
      if (firstLine.length() > LINE_SIZE_LIMIT) {
        lineSeparatorSize = 0;
        firstLine = firstLine.substring(0, LINE_SIZE_LIMIT);
      } else {
        lineSeparatorSize = LINE_SIZE_LIMIT - firstLine.length();
      }
      // zero bytes pad the first line up to the display line width
      final byte[] lineSeparator = new byte[lineSeparatorSize];

      final boolean isOnlyOneLine = StringUtils.isEmpty(secondLine);
      // The length byte counts characters. For firstLine "Milk" and secondLine "12.50" the padding
      // is 26, so the byte is 4+26+5=35. A single line "Milk" gives 4 and writes no padding.
      baos.write(firstLine.length() + (isOnlyOneLine ? 0 : lineSeparator.length) + secondLine.length());
      baos.write(Utils.stringToBytes(firstLine, CHARSET));

      if (!isOnlyOneLine) {
        baos.write(lineSeparator);
        baos.write(Utils.stringToBytes(secondLine, CHARSET));
      }
    } else {
      // An empty or null message becomes a lone zero length byte.
      baos.write(0);
    }
    return baos.toByteArray();
  }

  public static final ShtrihmPackage create() {
    final ShtrihmPackage shtrihmPackage = new ShtrihmPackage();
    // Replies reuse the barcode command prefix, and the empty body lets build() work before any
    // setBody call.
    shtrihmPackage.command = COMMAND_BARCODE;
    shtrihmPackage.body = new byte[0];
    return shtrihmPackage;
  }
}
