/*
 * Either pipes standard input through AFPurchaseConnectorA1m to standard output, or builds a
 * ConsentException from two arguments and prints its message and type; any other argument count or
 * first word prints the usage line and exits with status 2.
 */
import com.appsflyer.internal.connector.purcahse.AFPurchaseConnectorA1m;
import io.presage.com.ogury.consent.manager.util.consent.ConsentException;

import java.io.InputStream;

/**
 * Runs the library's jobs; see the README:
 * decode SEEDA SEEDB BLOCKSIZE SEEDC SEEDD, or consent TYPE MESSAGE.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        if (args.length == 6 && args[0].equals("decode")) {
            // The block size (args[3]) is parsed as a short, so a value above 32767 throws
            // NumberFormatException before any input is read.
            InputStream in = new AFPurchaseConnectorA1m(System.in, Integer.parseInt(args[1]),
                    Integer.parseInt(args[2]), Short.parseShort(args[3]), Integer.parseInt(args[4]),
                    Integer.parseInt(args[5]));
            byte[] chunk = new byte[4096];
            // A read may fill less than the buffer, so only the first n bytes are written; -1 ends
            // the loop.
            for (int n; (n = in.read(chunk, 0, chunk.length)) != -1; ) {
                System.out.write(chunk, 0, n);
            }
            System.out.flush();
        } else if (args.length == 3 && args[0].equals("consent")) {
            ConsentException e = new ConsentException(args[1], args[2]);
            System.out.println("message: " + e.getMessage());
            System.out.println("type: " + e.getType());
        } else {
            System.err.println("usage: decode SEEDA SEEDB BLOCKSIZE SEEDC SEEDD | consent TYPE MESSAGE");
            System.exit(2);
        }
    }
}
