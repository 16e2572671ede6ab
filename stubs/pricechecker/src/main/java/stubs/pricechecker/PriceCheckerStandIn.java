package stubs.pricechecker;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.Charset;

/**
 * Stand-in for a price checker device, not a rebuild of it: sends the barcode command
 * (0xAB 0x00, the barcode, CR LF) to the price-checker TCP server and prints the answer's text.
 * Usage: PriceCheckerStandIn barcode [host] [port], by default 127.0.0.1 and 2004.
 */
public class PriceCheckerStandIn {

    public static void main(String[] args) throws IOException {
        String host = args.length > 1 ? args[1] : "127.0.0.1";
        int port = args.length > 2 ? Integer.parseInt(args[2]) : 2004;
        System.out.println(ask(host, port, args[0]));
    }

    /** The answer's text: the 30-character first line, zero padding dropped, then the second line. */
    public static String ask(String host, int port, String barcode) throws IOException {
        try (Socket socket = new Socket(host, port)) {
            socket.setSoTimeout(10000);
            ByteArrayOutputStream request = new ByteArrayOutputStream();
            request.write(new byte[]{(byte) 0xAB, 0});
            request.write(barcode.getBytes(Charset.forName("cp1251")));
            request.write(new byte[]{'\r', '\n'});
            OutputStream out = socket.getOutputStream();
            out.write(request.toByteArray());
            out.flush();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] header = new byte[3];
            in.readFully(header);
            byte[] body = new byte[header[2] & 0xFF];
            in.readFully(body);
            String text = new String(body, Charset.forName("cp1251"));
            return text.length() > 30 ? text.substring(0, 30).replace("\0", "") + "\n" + text.substring(30) : text;
        }
    }
}
