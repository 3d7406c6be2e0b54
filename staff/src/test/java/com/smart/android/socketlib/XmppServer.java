package com.smart.android.socketlib;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The chat socket's XMPP server for the tests: Debian's prosody on 127.0.0.1:5222 (the port the
 * app's SmackManager dials), with its configuration and data under target/prosody, one virtual
 * host for the domain Main2Activity names (the test JVM's hosts file, src/test/resources/xmpp-hosts,
 * points that name at 127.0.0.1) and the accounts registered with the password the app logs in
 * with (the account name). Its certificate (target/prosody-tls, made by the build) is in the test
 * JVM's trust store, as a device would trust the server's.
 */
public final class XmppServer {
    public static final String DOMAIN = "of.company.example";
    private static Process process;

    private XmppServer() {
    }

    /** Starts the server once a JVM (accounts are registered anew each call) and waits for its port. */
    public static synchronized void start(String... accounts) throws Exception {
        File dir = new File("target/prosody").getAbsoluteFile();
        File config = new File(dir, "prosody.cfg.lua");
        if (process == null) {
            deleteTree(dir);
            new File(dir, "data").mkdirs();
            File tls = new File("target/prosody-tls").getAbsoluteFile();
            String cfg = "run_as_root = true\n"
                    + "pidfile = \"" + dir + "/prosody.pid\"\n"
                    + "data_path = \"" + dir + "/data\"\n"
                    + "certificates = \"" + tls + "\"\n"
                    + "interfaces = { \"127.0.0.1\" }\n"
                    + "c2s_ports = { 5222 }\n"
                    + "s2s_ports = { }\n"
                    + "modules_enabled = { \"roster\", \"saslauth\", \"tls\", \"disco\", \"ping\", \"posix\" }\n"
                    + "c2s_require_encryption = true\n"
                    + "authentication = \"internal_hashed\"\n"
                    + "log = { info = \"" + dir + "/prosody.log\" }\n"
                    + "VirtualHost \"" + DOMAIN + "\"\n"
                    + "    ssl = { key = \"" + tls + "/key.pem\", certificate = \"" + tls + "/cert.pem\" }\n";
            Files.write(config.toPath(), cfg.getBytes(StandardCharsets.UTF_8));
            process = new ProcessBuilder("prosody", "-F", "--config", config.getPath())
                    .redirectErrorStream(true).redirectOutput(new File(dir, "prosody.out")).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            waitForPort();
        }
        for (String account : accounts) {
            run("prosodyctl", "--config", config.getPath(), "register", account, DOMAIN, account);
        }
    }

    private static void waitForPort() throws Exception {
        for (int i = 0; i < 100; i++) {
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress("127.0.0.1", 5222), 200);
                return;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("prosody did not open port 5222");
    }

    private static void run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IllegalStateException(String.join(" ", command) + ": " + out);
        }
    }

    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }
}
