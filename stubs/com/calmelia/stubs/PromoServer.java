package com.calmelia.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * A stand-in for the promotion server, used by runs and tests (Robolectric) through the system
 * property aslengine.server. A POST to any path answers "Acknowleged" and then the data file: its
 * first line is the public version, its second the private version, then five lines a promotion
 * (media type, media URL, text, action type, action value); with getVersionOnly=true only the two
 * versions follow. A GET serves the file of that name beside the data file (the media images).
 * Run: java com.calmelia.stubs.PromoServer stubs/promo/promos.txt 8123
 */
public class PromoServer
{
	public static void main(String[] args) throws IOException
	{
		HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("PromoServer on http://127.0.0.1:" + server.getAddress().getPort());
	}

	/** Starts the server on 127.0.0.1 (port 0 = any free one); stop it with stop(0). */
	public static HttpServer start(File data, int port) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> answer(exchange, data));
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, File data) throws IOException
	{
		byte[] reply;
		if (exchange.getRequestMethod().equals("POST"))
		{
			String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			List<String> lines = Files.readAllLines(data.toPath(), StandardCharsets.UTF_8);
			if (form.contains("getVersionOnly=true"))
			{
				lines = lines.subList(0, 2);
			}
			reply = ("Acknowleged\n" + String.join("\n", lines)).getBytes(StandardCharsets.UTF_8);
		}
		else
		{
			File file = new File(data.getAbsoluteFile().getParentFile(), new File(exchange.getRequestURI().getPath()).getName());
			reply = Files.readAllBytes(file.toPath());
		}
		exchange.sendResponseHeaders(200, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}
}
