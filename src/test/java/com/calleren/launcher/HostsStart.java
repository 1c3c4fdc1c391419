package com.calleren.launcher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;

import hosts.ExampleHosts;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Host part of every run: the app's ".example" hosts point at this machine, where the stand-in
 * server (stubs/hosts) answers them from stubs/hosts/data. The JVM reads the names from
 * target/example-hosts/hosts (-Djdk.net.hosts.file, set by surefire's argLine and the start
 * command) and trusts the server's certificate, made once per build folder. Each work tree gets
 * a loopback address of its own, so runs of several trees don't meet on one port.
 */
final class HostsStart {
    static final String[] HOSTS = {"theme-config.example", "res.example", "config.example", "cdn.example",
            "assets.example", "api.example"};

    private HostsStart() {
    }

    /** Starts the server once per JVM; a run of the same tree already serving the port is used as it is. */
    static synchronized void start() throws Exception {
        if (System.getProperty("example.hosts.address") != null) {
            return;
        }
        File dir = new File("target/example-hosts");
        dir.mkdirs();
        int hash = new File("").getCanonicalPath().hashCode();
        String address = "127." + (1 + (hash >>> 16 & 0xff) % 254) + "." + (1 + (hash >>> 8 & 0xff) % 254) + "."
                + (1 + (hash & 0xff) % 254);
        write(new File(dir, "hosts"), (address + " " + String.join(" ", HOSTS) + "\n127.0.0.1 localhost\n")
                .getBytes(StandardCharsets.UTF_8), true);

        HeldCertificate certificate = certificate(new File(dir, "server.pem"));
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("example-hosts", certificate.certificate());
        File trustFile = new File(dir, "trust.p12");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        trust.store(bytes, "example".toCharArray());
        write(trustFile, bytes.toByteArray(), true);
        System.setProperty("javax.net.ssl.trustStore", trustFile.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "example");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // a JVM whose default TLS context was made before (the start in Maven's JVM) trusts it too
        HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
                .addTrustedCertificate(certificate.certificate()).build().sslSocketFactory());

        try {
            ExampleHosts.start(new File("stubs/hosts/data"), new InetSocketAddress(address, 443),
                    new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslContext());
            System.out.println("example hosts: served at " + address + ":443 from stubs/hosts/data");
        } catch (BindException e) {
            System.out.println("example hosts: " + address + ":443 is served by another run of this tree");
        }
        System.setProperty("example.hosts.address", address);
    }

    /** The server's certificate (every host a name of it), made once and kept for later runs. */
    private static HeldCertificate certificate(File file) throws IOException {
        if (!file.isFile()) {
            HeldCertificate.Builder builder = new HeldCertificate.Builder().commonName("example hosts")
                    .validityInterval(System.currentTimeMillis() - 86_400_000L, System.currentTimeMillis() + 3650 * 86_400_000L);
            for (String host : HOSTS) {
                builder.addSubjectAlternativeName(host);
            }
            HeldCertificate made = builder.build();
            write(file, (made.certificatePem() + made.privateKeyPkcs8Pem()).getBytes(StandardCharsets.UTF_8), false);
        }
        return HeldCertificate.decode(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /** Writes through a temporary file, so a concurrent run reads the old or the new whole. */
    private static void write(File file, byte[] bytes, boolean replace) throws IOException {
        File temp = File.createTempFile(file.getName(), ".tmp", file.getParentFile());
        Files.write(temp.toPath(), bytes);
        if (replace) {
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            return;
        }
        try {
            Files.createLink(file.toPath(), temp.toPath());
        } catch (FileAlreadyExistsException e) {
            // another run made it first: its file is the one
        }
        temp.delete();
    }
}
