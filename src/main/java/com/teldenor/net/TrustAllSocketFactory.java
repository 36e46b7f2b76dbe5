/*
 * An Apache SSLSocketFactory whose sockets come from a TLS SSLContext. createDefault builds one
 * over an empty keystore with the browser-compatible hostname verifier.
 */
package com.teldenor.net;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TrustAllSocketFactory extends SSLSocketFactory {
	SSLContext sslContext = SSLContext.getInstance("TLS");
 
	public TrustAllSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);
		// Null arguments make the SSLContext use the default key managers, trust managers and
		// random source.
		sslContext.init(null, null, null);
	}
 
	/** 获取使用系统默认证书校验的SocketFactory */
	public static SSLSocketFactory createDefault() {
		// Stays null, and is returned as null, if any step below throws.
		SSLSocketFactory socketFactory = null;
		KeyStore keyStore = null;
		try {
			keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with a null stream creates an empty keystore of the default type.
			keyStore.load(null, null);
			socketFactory = new TrustAllSocketFactory(keyStore);
			socketFactory
					.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
		} catch (Exception e) {
			e.getMessage();
		}
		return socketFactory;
	}
 
	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}
 
	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		// Layers TLS over the given connected socket, then checks host through the hostname
		// verifier, which throws an IOException on a mismatch.
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory()
				.createSocket(socket, host, port, autoClose);
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}
}
