package su.obvaza.meldevex.tcp;

import java.io.IOException;
import java.io.OutputStream;

import org.springframework.core.serializer.Serializer;
import org.springframework.stereotype.Component;

/**
 * Writes a reply to the price checker as is: the packets of ShtrihmPackage carry their own length,
 * so no terminator is added.
 */
@Component
public class MessageSerializer implements Serializer<byte[]> {

  @Override
  public void serialize(final byte[] bytes, final OutputStream outputStream) throws IOException {
    outputStream.write(bytes);
    outputStream.flush();
  }
}
