/*
 * Wraps a default-initialised TLS socket factory so that each socket it hands out is limited to
 * TLS 1.2, plus TLS 1.3 when the runtime offers it. Each createSocket overload delegates to the
 * inner factory and passes the result through enableTLSSocket before returning it. Cipher suite
 * queries are forwarded to the inner factory unchanged.
 */
package com.torbetix.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TLSSocketCustomFactory extends SSLSocketFactory {

	private SSLSocketFactory customSSLSocketFactory;
	/**
	 * These protocols are enabled together only when the socket reports support for every one of
	 * them.
	 */
	private String[] allowTLS = {"TLSv1.2", "TLSv1.3"};
	
	public TLSSocketCustomFactory() throws KeyManagementException, NoSuchAlgorithmException {
		// Passing nulls to init makes the context use the default key managers, trust managers and
		// random source. The per-socket protocol list set later decides what can actually be
		// negotiated.
		SSLContext context = SSLContext.getInstance("TLSv1.2");
		context.init(null, null, null);
		customSSLSocketFactory = context.getSocketFactory();
	}
	@Override
	public String[] getDefaultCipherSuites() {
		return customSSLSocketFactory.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return customSSLSocketFactory.getSupportedCipherSuites();
	}

	@Override
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
		// Layers TLS over the already connected socket s; with autoClose true, closing the
		// returned socket also closes s.
		return enableTLSSocket(customSSLSocketFactory.createSocket(s, host, port, autoClose));
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
		return enableTLSSocket(customSSLSocketFactory.createSocket(host, port));
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
			throws IOException, UnknownHostException {
		return enableTLSSocket(customSSLSocketFactory.createSocket(host, port, localHost, localPort));
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return enableTLSSocket(customSSLSocketFactory.createSocket(host, port));
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
			throws IOException {
		return enableTLSSocket(customSSLSocketFactory.createSocket(address, port, localAddress, localPort));
	}

	private Socket enableTLSSocket(Socket socket) {
	    // Sockets that are not SSLSocket instances are returned without changes.
	    if (socket != null && (socket instanceof SSLSocket)) {
	        SSLSocket sslSocket = (SSLSocket) socket;

	        // Get the list of supported protocols by the runtime environment
	        String[] supportedProtocols = sslSocket.getSupportedProtocols();

	        // Check if the runtime supports the TLS protocols we want to allow
	        List<String> supportedList = Arrays.asList(supportedProtocols);
			List<String> allowTLSList = Arrays.asList(allowTLS);
	        // Both TLSv1.2 and TLSv1.3 must be listed. For example, a runtime supporting only
	        // TLSv1, TLSv1.1 and TLSv1.2 fails this test, and the socket gets just TLSv1.2.
	        if (supportedList.containsAll(allowTLSList)) {
	        	// Allow TLS v1.2 and v1.3 protocols if it is supported by runtime environment
	        	sslSocket.setEnabledProtocols(allowTLS);
	        } 
	        else 
	        {
	        	// Allow only TLS1.2 protocol and restrict rest of the protocols
               String[] enabledProtocols = {"TLSv1.2"};
               sslSocket.setEnabledProtocols(enabledProtocols);
	        }
	    }
	    return socket;
	}
}
