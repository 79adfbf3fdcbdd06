// Stand-in of the plug-in site's update service: answers GET /legacy/update.php?resource=<id> with the version it is given.
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * It listens on a free port of this machine as an HTTPS proxy that takes only a CONNECT to the service's host,
 * then speaks TLS as that host with a certificate of its own. The JVM is pointed at it through Java's standard
 * settings (https.proxyHost/https.proxyPort, and a trust store holding that certificate), so the plug-ins' own
 * code reaches it and nothing is looked up or sent outside this machine.
 */
public final class UpdateService {
    static final String HOST = "api.spigotmc.org";
    private static final String PASSWORD = "stand-in";

    private UpdateService() {
    }

    public static void start(String latestVersion, PrintStream console) throws Exception {
        File keyStoreFile = new File("update-service.p12");
        if (!keyStoreFile.exists()) {
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "update-service", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST, "-storetype", "PKCS12",
                    "-keystore", keyStoreFile.getPath(), "-storepass", PASSWORD).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool could not make " + keyStoreFile);
            }
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);

        ServerSocket listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (true) {
                try (Socket socket = listener.accept()) {
                    answer(socket, tls, latestVersion);
                } catch (IOException e) {
                    console.println("[update service] " + e);
                }
            }
        }, "Update service stand-in");
        thread.setDaemon(true);
        thread.start();

        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(listener.getLocalPort()));
        System.setProperty("javax.net.ssl.trustStore", keyStoreFile.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        console.println("[server] Update service stand-in for " + HOST + " answers " + latestVersion + ", on 127.0.0.1:" + listener.getLocalPort());
    }

    private static void answer(Socket socket, SSLContext tls, String latestVersion) throws IOException {
        String connect = readHead(socket.getInputStream());
        OutputStream plain = socket.getOutputStream();
        if (!connect.startsWith("CONNECT " + HOST + ":443 ")) {
            plain.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            return;
        }
        plain.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
        plain.flush();
        try (SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(socket, null, false)) {
            String[] request = readHead(secure.getInputStream()).split(" ");
            boolean found = request.length > 1 && request[0].equals("GET") && request[1].matches("/legacy/update\\.php\\?resource=\\d+");
            byte[] body = found ? latestVersion.getBytes(StandardCharsets.UTF_8) : new byte[0];
            OutputStream out = secure.getOutputStream();
            out.write(("HTTP/1.1 " + (found ? "200 OK" : "404 Not Found") + "\r\nContent-Type: text/plain\r\nContent-Length: "
                    + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(body);
            out.flush();
        }
    }

    /** The request line and headers, up to the blank line. */
    private static String readHead(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        for (int c = in.read(); c != -1; c = in.read()) {
            head.append((char) c);
            if (head.length() >= 4 && head.substring(head.length() - 4).equals("\r\n\r\n")) {
                break;
            }
        }
        return head.toString();
    }
}
