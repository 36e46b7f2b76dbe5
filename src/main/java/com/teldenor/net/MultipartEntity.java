/*
 * Builds a multipart/form-data body in memory. Each addFilePart appends a boundary line, the part
 * headers and the file's bytes to body. The closing delimiter is never stored: writeTo appends it
 * and getContentLength counts it, so parts can be added until the entity is written. The random
 * boundary made at construction links the body to the header that getContentType returns.
 */
package com.teldenor.net;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

public class MultipartEntity implements HttpEntity {
	/**
	 * 64 characters, all inside the set allowed by the comment on generateBoundary.
	 */
	private static final char[] BOUNDARY_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
			.toCharArray();
	private final String NEWLINE = "\r\n";
	private final String CONTENT_TYPE_HEADER = "Content-Type: ";
	private final String CONTENT_DISPOSITION_HEADER = "Content-Disposition: ";
	private final String TEXT_PLAIN_TYPE = "text/plain; charset=UTF-8";
	private final String OCTET_STREAM_TYPE = "application/octet-stream";
	private final byte[] BINARY_ENCODING_HEADER = ("Content-Transfer-Encoding: binary\r\n\r\n")
			.getBytes();
	private final byte[] BIT_ENCODING_HEADER = ("Content-Transfer-Encoding: 8bit\r\n\r\n")
			.getBytes();
 
	private String boundary = null;
	ByteArrayOutputStream body = new ByteArrayOutputStream();
 
	public MultipartEntity() {
		super();
		this.boundary = generateBoundary();
	}
 
	/*
	 * RFC 2046 specifies that the boundary may be up to 70 characters long and
	 * may only be composed of 0-9A-Za-z'()+_,-./:=? and space (see 5.1.1)
	 */
	private final String generateBoundary() {
		final StringBuffer buf = new StringBuffer();
		final Random rand = new Random();
		// Thirty random picks keep the boundary under the 70 character limit.
		for (int i = 0; i < 30; i++) {
			buf.append(BOUNDARY_CHARS[rand.nextInt(BOUNDARY_CHARS.length)]);
		}
		return buf.toString();
	}
 
	private void closeQuietly(final Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (final IOException ex) {
			ex.printStackTrace();
		}
	}
 
	private byte[] buildPartHeader(final String field, final String fileName) {
		final StringBuilder headerBuilder = new StringBuilder();
		headerBuilder.append(CONTENT_DISPOSITION_HEADER
				+ "form-data; name=\"" + field + "\"");
		// A null or empty fileName leaves out the filename attribute. field and fileName are
		// inserted as given, and getBytes uses the platform default charset. For field avatar and
		// file a.png the line reads Content-Disposition: form-data; name="avatar";
		// filename="a.png" followed by CRLF.
		if (!TextUtils.isEmpty(fileName)) {
			headerBuilder.append("; filename=\"" + fileName + "\"");
		}
		headerBuilder.append(NEWLINE);
		return headerBuilder.toString().getBytes();
	}
 
	private void writeBoundary() throws IOException {
		final String boundaryLine = "--" + boundary + NEWLINE;
		body.write(boundaryLine.getBytes());
	}
 
	public void addFilePart(final String fieldName, final File file) {
		InputStream input = null;
		try {
			// The file is opened first, so a missing file fails before anything is written and
			// body is left unchanged. A read error later leaves a partial part in body. Errors are
			// printed, not rethrown.
			input = new FileInputStream(file);
			writeBoundary();
			body.write(buildPartHeader(fieldName, file.getName()));
			body.write((CONTENT_TYPE_HEADER + OCTET_STREAM_TYPE + NEWLINE)
					.getBytes());
			// The encoding header ends with a blank line, which separates the part headers from
			// the raw bytes.
			body.write(BINARY_ENCODING_HEADER);
 
			final byte[] tmp = new byte[4096];
			int l = 0;
			while ((l = input.read(tmp)) != -1) {
				body.write(tmp, 0, l);
			}
			// This CRLF ends the part's data so the next boundary line starts on a line of its
			// own.
			body.write(NEWLINE.getBytes());
 
			body.flush();
		} catch (final IOException ex) {
			ex.printStackTrace();
		} finally {
			closeQuietly(input);
		}
	}
 
	@Override
	public void consumeContent() {
		// isStreaming always returns false, so this never throws.
		if (isStreaming()) {
			throw new UnsupportedOperationException(
					"Streaming entity does not implement #consumeContent()");
		}
	}
 
	@Override
	public InputStream getContent() {
		return new ByteArrayInputStream(body.toByteArray());
	}
 
	@Override
	public Header getContentEncoding() {
		return null;
	}
 
	@Override
	public long getContentLength() {
		// Adds the closing delimiter that writeTo appends. It is ASCII, so its char count equals
		// its byte count: 36 bytes with the 30 character boundary.
		return body.toByteArray().length + ("--" + boundary + "--" + NEWLINE).length();
	}
 
	@Override
	public Header getContentType() {
		return new BasicHeader("Content-Type", "multipart/form-data; boundary="
				+ boundary);
	}
 
	@Override
	public boolean isChunked() {
		return false;
	}
 
	@Override
	public boolean isRepeatable() {
		return false;
	}
 
	@Override
	public boolean isStreaming() {
		return false;
	}
 
	@Override
	public void writeTo(final OutputStream outstream) throws IOException {
		final String endString = "--" + boundary + "--" + NEWLINE;
		outstream.write(body.toByteArray());
		outstream.write(endString.getBytes());
	}
}
