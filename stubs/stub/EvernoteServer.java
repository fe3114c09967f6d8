/*
 * Answers only authenticate and, for every other method name, a note search, unlike the real
 * Evernote service, which offers many more calls.
 */
package stub;

import com.evernote.edam.error.EDAMErrorCode;
import com.evernote.edam.error.EDAMUserException;
import com.evernote.edam.notestore.NoteFilter;
import com.evernote.edam.notestore.NoteList;
import com.evernote.edam.type.Note;
import com.evernote.edam.userstore.AuthenticationResult;
import com.evernote.thrift.TBase;
import com.evernote.thrift.TException;
import com.evernote.thrift.protocol.TBinaryProtocol;
import com.evernote.thrift.protocol.TField;
import com.evernote.thrift.protocol.TMessage;
import com.evernote.thrift.protocol.TMessageType;
import com.evernote.thrift.protocol.TProtocol;
import com.evernote.thrift.protocol.TProtocolUtil;
import com.evernote.thrift.protocol.TStruct;
import com.evernote.thrift.protocol.TType;
import com.evernote.thrift.transport.TTransport;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A stand-in for Evernote's server, for tests: an HTTP server on 127.0.0.1 that speaks Thrift's
 * binary protocol and answers UserStore.authenticate and NoteStore.findNotes, nothing more.
 */
public class EvernoteServer {

	private final String user;
	private final String password;
	private final List<Note> notes = new ArrayList<Note>();
	private final HttpServer server;

	public EvernoteServer(String user, String password) throws IOException {
		this.user = user;
		this.password = password;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized void addNote(String guid, String title, long created, long updated, String notebookGuid, String... tagGuids) {
		Note note = new Note();
		note.setGuid(guid);
		note.setTitle(title);
		note.setCreated(created);
		note.setUpdated(updated);
		note.setNotebookGuid(notebookGuid);
		note.setTagGuids(Arrays.asList(tagGuids));
		notes.add(note);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try {
			TProtocol in = new TBinaryProtocol(new Stream(exchange.getRequestBody(), null));
			TProtocol out = new TBinaryProtocol(new Stream(null, body));
			TMessage message = in.readMessageBegin();
			// string fields 1 and 2 (user and password, or the token) and the filter
			String[] strings = new String[3];
			NoteFilter filter = new NoteFilter();
			in.readStructBegin();
			for (TField field = in.readFieldBegin(); field.type != TType.STOP; field = in.readFieldBegin()) {
				if (field.type == TType.STRING && field.id < 3) {
					strings[field.id] = in.readString();
				} else if (field.type == TType.STRUCT) {
					filter.read(in);
				} else {
					// Offset and maxNotes are skipped here, so every match is returned from
					// position 0, whereas the real findNotes honours both.
					TProtocolUtil.skip(in, field.type);
				}
			}
			out.writeMessageBegin(new TMessage(message.name, TMessageType.REPLY, message.seqid));
			out.writeStructBegin(new TStruct());
			String token = "S=" + user;
			if (message.name.equals("authenticate")) {
				if (user.equals(strings[1]) && password.equals(strings[2])) {
					AuthenticationResult auth = new AuthenticationResult(System.currentTimeMillis(), token, Long.MAX_VALUE);
					auth.setNoteStoreUrl(getUrl() + "/edam/note/s1");
					write(out, 0, auth);
				} else {
					write(out, 1, new EDAMUserException(EDAMErrorCode.INVALID_AUTH));
				}
			} else if (token.equals(strings[1])) {
				write(out, 0, find(filter));
			} else {
				write(out, 1, new EDAMUserException(EDAMErrorCode.AUTH_EXPIRED));
			}
			out.writeFieldStop();
			out.writeStructEnd();
			out.writeMessageEnd();
		} catch (TException e) {
			throw new IOException(e);
		}
		exchange.getResponseHeaders().set("Content-Type", "application/x-thrift");
		exchange.sendResponseHeaders(200, body.size());
		exchange.getResponseBody().write(body.toByteArray());
		exchange.close();
	}

	private NoteList find(NoteFilter filter) {
		List<Note> found = new ArrayList<Note>();
		for (Note note : notes) {
			if ((!filter.isSetNotebookGuid() || filter.getNotebookGuid().equals(note.getNotebookGuid()))
					&& (!filter.isSetTagGuids() || note.getTagGuids().containsAll(filter.getTagGuids()))) {
				found.add(note);
			}
		}
		return new NoteList(0, found.size(), found);
	}

	private static void write(TProtocol out, int id, TBase<?> value) throws TException {
		out.writeFieldBegin(new TField("", TType.STRUCT, (short) id));
		value.write(out);
		out.writeFieldEnd();
	}

	/** A transport over the request and response streams. */
	private static class Stream extends TTransport {
		private final InputStream in;
		private final ByteArrayOutputStream out;

		Stream(InputStream in, ByteArrayOutputStream out) {
			this.in = in;
			this.out = out;
		}

		public boolean isOpen() {
			return true;
		}

		public void open() {}

		public void close() {}

		public int read(byte[] buf, int off, int len) {
			try {
				return in.read(buf, off, len);
			} catch (IOException e) {
				return -1;
			}
		}

		public void write(byte[] buf, int off, int len) {
			out.write(buf, off, len);
		}
	}
}
