package com.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * multipart/form-data 请求体：一个文件字段加若干文字字段。
 */
public final class FormData {
	private final String field;
	private final File file;
	private final Map fields = new LinkedHashMap();
	private final String boundary = "----IxvonoFormBoundary" + Long.toHexString(System.nanoTime());

	public FormData(String field, File file) {
		this.field = field;
		this.file = file;
	}

	public void addField(String name, String value) {
		fields.put(name, value);
	}

	File getFile() {
		return file;
	}

	String getContentType() {
		return "multipart/form-data; boundary=" + boundary;
	}

	byte[] toByteArray() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Iterator i = fields.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry entry = (Map.Entry) i.next();
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
					+ "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes("UTF-8"));
			out.write(String.valueOf(entry.getValue()).getBytes("UTF-8"));
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field + "\"; filename=\""
				+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
		InputStream in = new FileInputStream(file);
		byte[] buf = new byte[4096];
		int len;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
		in.close();
		out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		return out.toByteArray();
	}
}
