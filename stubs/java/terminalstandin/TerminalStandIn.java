/*
 * STAND-IN for the satellite user terminal (UT) device. The program talks to a real terminal over
 * TCP (or a serial line) with AT commands; this small separate program plays that terminal on a
 * TCP port of this machine so the program can be run and tested without the hardware. It keeps
 * its own state (echo, SIM PIN, registration, battery, PDP contexts ...), answers with V.250
 * framing ("\r\n<line>\r\n", final "OK" / "ERROR" / "+CME ERROR: n") and sends unsolicited lines
 * (_ISIG every 3 s, and what is typed on stdin). Not part of the program; no com.weldazo imports.
 *
 * java -cp target/classes terminalstandin.TerminalStandIn [--port 9998] [--host 127.0.0.1]
 *      [--pin 1234] [--puk 12345678] [--nosim] [--unregistered] [--no-service] [--manufacturer Nera]
 *      [--model NERA-UT1] [--revision 1.0.0] [--serial 353456789012345] [--isig-interval 3]
 *      [--gps-acquiring]
 *
 * stdin: "!<line>" sends <line> as an unsolicited line (e.g. !_IAERROR: 5 "2024-01-01 12:00:00",2),
 *        "cbc S,L" battery status/level (+CBC:), "temp N" (_ITEMP:), "creg N" registration state
 *        ("creg 1" also brings the network service of --no-service),
 *        "isig N" / "isig auto" signal, "sms NUMBER TEXT" stores a received text message (AT+CMGL),
 *        "drop" closes the client, "status", "help", "quit". ATD<number>; / ATH report the call
 *        state as _ICSEV: 1,0 (in call) / _ICSEV: 1,6 (ended).
 */
package terminalstandin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class TerminalStandIn {

	// ---- options ----
	private int port = 9998;
	private String host = "127.0.0.1";
	private String pin;
	private String puk = "12345678";
	private boolean noSim;
	private String manufacturer = "Nera";
	private String model = "NERA-UT1";
	private String revision = "1.0.0";
	private String serial = "353456789012345";
	private String imsi = "901112345678901";
	private int isigSeconds = 3;
	private boolean startUnregistered;
	private boolean noService;   // no network service: attached, the terminal stays searching (2)
	private boolean gpsAcquiring;   // no GPS fix yet (and not GPS-free), so not registered at start

	// ---- state ----
	private boolean echo = true;
	private int cmee = 1;
	private String simState = "READY";      // READY, SIM PIN, SIM PUK
	private int pinTries;
	private boolean attached;
	private int cregN, cgregN, regStat;
	private String cgerep = "0,0", cnmi = "2,1,0,0,0", cgclass = "A", csil = "0", iasetmode = "1,1";
	private int isig = 55, itsgluser = 0, ipoint = 1;
	private boolean isigAuto = true;
	private int bcs = 0, bcl = 75, temp = 0;
	private final Map<String, String> ihinit = new TreeMap<String, String>();
	private final Map<Integer, String> contexts = new TreeMap<Integer, String>();   // cid -> APN
	private final Map<Integer, Boolean> active = new TreeMap<Integer, Boolean>();
	private final Map<Integer, String[]> phonebook = new TreeMap<Integer, String[]>();
	private String call;                                                   // number called (ATD), null when no call
	private final List<String[]> sms = new ArrayList<String[]>();          // stat, sender, time, text
	private final Random random = new Random();

	private volatile Socket client;
	private OutputStream out;

	public static void main(String[] args) throws IOException {
		TerminalStandIn t = new TerminalStandIn();
		for (int i = 0; i < args.length; i++) {
			String a = args[i];
			String v = i + 1 < args.length ? args[i + 1] : "";
			if (a.equals("--port")) { t.port = Integer.parseInt(v); i++; }
			else if (a.equals("--host")) { t.host = v; i++; }
			else if (a.equals("--pin")) { t.pin = v; i++; }
			else if (a.equals("--puk")) { t.puk = v; i++; }
			else if (a.equals("--nosim")) { t.noSim = true; }
			else if (a.equals("--unregistered")) { t.startUnregistered = true; }
			else if (a.equals("--no-service")) { t.noService = t.startUnregistered = true; }
			else if (a.equals("--manufacturer")) { t.manufacturer = v; i++; }
			else if (a.equals("--model")) { t.model = v; i++; }
			else if (a.equals("--revision")) { t.revision = v; i++; }
			else if (a.equals("--serial")) { t.serial = v; i++; }
			else if (a.equals("--gps-acquiring")) { t.gpsAcquiring = t.startUnregistered = true; }
			else if (a.equals("--isig-interval")) { t.isigSeconds = Integer.parseInt(v); i++; }
			else { System.err.println("unknown option " + a); System.exit(2); }
		}
		t.run();
	}

	/** Power-on state (also after AT+CFUN=1,1). */
	private synchronized void powerOn() {
		echo = true;
		simState = noSim ? "NO SIM" : pin != null ? "SIM PIN" : "READY";
		pinTries = 0;
		attached = !startUnregistered;
		cregN = 0;
		cgregN = 0;
		ipoint = startUnregistered ? 0 : 1;
		active.clear();
		updateRegistration(false);
	}

	private void run() throws IOException {
		powerOn();
		ihinit.put("ACA", "1");
		ihinit.put("CSA", "0");
		ihinit.put("PSA", "0");
		ServerSocket server = new ServerSocket(port, 1, InetAddress.getByName(host));
		log("terminal stand-in " + manufacturer + " / " + model + " listening on " + host + ":" + port);
		daemon(new Runnable() { public void run() { readStdin(); } });
		daemon(new Runnable() { public void run() { sendSignal(); } });
		while (true) {
			Socket s = server.accept();
			// A client that has just closed its end may not be let go yet: give it a moment.
			for (int i = 0; i < 20 && client != null; i++) {
				try { Thread.sleep(100); } catch (InterruptedException e) { }
			}
			synchronized (this) {
				if (client != null) {
					log("refused " + s.getRemoteSocketAddress() + " (one client at a time)");
					s.close();
					continue;
				}
				client = s;
				out = s.getOutputStream();
			}
			log("client " + s.getRemoteSocketAddress() + " connected");
			final Socket c = s;
			daemon(new Runnable() { public void run() { serve(c); } });
		}
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}

	private static void log(String msg) {
		System.out.println("[stand-in] " + msg);
		System.out.flush();
	}

	// ---- output ----

	private synchronized void raw(String text) {
		if (out == null) {
			return;
		}
		try {
			out.write(text.getBytes("ISO-8859-1"));
			out.flush();
		} catch (IOException e) {
			dropClient();
		}
	}

	/** Sends an unsolicited line. */
	private synchronized void unsolicited(String line) {
		if (out != null) {
			log(">> " + line);
			raw("\r\n" + line + "\r\n");
		}
	}

	private synchronized void dropClient() {
		if (client != null) {
			try {
				client.close();
			} catch (IOException e) {
				// gone already
			}
			log("client dropped");
		}
		client = null;
		out = null;
	}

	// ---- input ----

	private void serve(Socket s) {
		try {
			InputStream in = s.getInputStream();
			StringBuilder cmd = new StringBuilder();
			int c;
			while ((c = in.read()) != -1) {
				if (c == '\r') {
					String line = cmd.toString().trim();
					cmd.setLength(0);
					synchronized (this) {
						if (echo) {
							raw(line + "\r");
						}
						if (line.length() > 0) {
							answer(line);
						}
					}
				} else if (c != '\n') {
					cmd.append((char) c);
				}
			}
		} catch (IOException e) {
			// client gone
		}
		synchronized (this) {
			if (client == s) {
				log("client disconnected");
				client = null;
				out = null;
			}
		}
	}

	private void sendSignal() {
		while (true) {
			try {
				Thread.sleep(isigSeconds * 1000L);
			} catch (InterruptedException e) {
				return;
			}
			synchronized (this) {
				if (isigAuto) {
					isig = Math.max(20, Math.min(90, isig + random.nextInt(7) - 3));
				}
				unsolicited("_ISIG: " + isig);
			}
		}
	}

	private void readStdin() {
		BufferedReader r = new BufferedReader(new InputStreamReader(System.in));
		String line;
		try {
			while ((line = r.readLine()) != null) {
				line = line.trim();
				synchronized (this) {
					console(line);
				}
			}
		} catch (IOException e) {
			// no console
		}
	}

	private void console(String line) {
		String[] w = line.split("\\s+", 2);
		String arg = w.length > 1 ? w[1].trim() : "";
		try {
			if (line.startsWith("!")) {
				unsolicited(line.substring(1));
			} else if (w[0].equals("cbc")) {
				String[] f = arg.split(",");
				bcs = Integer.parseInt(f[0].trim());
				bcl = Integer.parseInt(f[1].trim());
				unsolicited("+CBC: " + cbc());
			} else if (w[0].equals("temp")) {
				temp = Integer.parseInt(arg);
				unsolicited("_ITEMP: " + temp);
			} else if (w[0].equals("creg")) {
				regStat = Integer.parseInt(arg);
				if (regStat == 1) {
					noService = false;
					attached = true;
				}
				unsolicited("+CREG: " + regStat);
			} else if (w[0].equals("isig")) {
				isigAuto = arg.equals("auto");
				if (!isigAuto) {
					isig = Integer.parseInt(arg);
				}
			} else if (w[0].equals("sms")) {
				String[] f = arg.split("\\s+", 2);
				sms.add(new String[] { "REC UNREAD", f[0], "24/01/01,12:00:00+00", f.length > 1 ? f[1] : "" });
				log("message " + sms.size() + " stored");
			} else if (w[0].equals("drop")) {
				dropClient();
			} else if (w[0].equals("status")) {
				log("SIM " + simState + ", registration " + regStat + ", echo " + echo + ", battery " + bcs + ","
						+ bcl + ", temp " + temp + ", signal " + isig + ", contexts " + active
						+ ", client " + (client != null ? client.getRemoteSocketAddress() : "none"));
			} else if (w[0].equals("quit")) {
				System.exit(0);
			} else if (line.length() > 0) {
				log("commands: !<line> | cbc S,L | temp N | creg N | isig N|auto | sms NUMBER TEXT | drop | status | quit");
			}
		} catch (RuntimeException e) {
			log("bad input: " + line);
		}
	}

	// ---- AT commands ----

	private void reply(String... lines) {
		StringBuilder sb = new StringBuilder();
		for (String l : lines) {
			sb.append("\r\n").append(l).append("\r\n");
		}
		log("<< " + (lines.length > 0 ? lines[lines.length - 1] : ""));
		raw(sb.toString());
	}

	private void ok(String... info) {
		String[] all = new String[info.length + 1];
		System.arraycopy(info, 0, all, 0, info.length);
		all[info.length] = "OK";
		reply(all);
	}

	private void error(int cme) {
		// With any nonzero AT+CMEE value this gives numeric +CME ERROR codes, whereas the standard
		// AT command set gives verbose error text for AT+CMEE=2.
		reply(cmee == 0 ? "ERROR" : "+CME ERROR: " + cme);
	}

	/** True when the SIM is usable; otherwise answers the matching error. */
	private boolean simReady() {
		if (simState.equals("READY")) {
			return true;
		}
		error(simState.equals("NO SIM") ? 10 : simState.equals("SIM PUK") ? 12 : 11);
		return false;
	}

	private void updateRegistration(boolean report) {
		int old = regStat;
		regStat = simState.equals("READY") && attached ? noService ? 2 : 1 : 0;
		if (report && regStat != old) {
			if (cregN > 0) {
				unsolicited("+CREG: " + regStat);
			}
			if (cgregN > 0) {
				unsolicited("+CGREG: " + regStat);
			}
		}
	}

	/** Battery status and level; AddValue terminals add the battery type (0 internal). */
	private String cbc() {
		return bcs + "," + bcl + ("AddValue".equalsIgnoreCase(manufacturer) ? ",0" : "");
	}

	private static String unquote(String s) {
		s = s.trim();
		return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
	}

	private static List<String> params(String s) {
		List<String> list = new ArrayList<String>();
		for (String p : s.split(",", -1)) {
			list.add(unquote(p));
		}
		return list;
	}

	private static int num(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	private void answer(String line) {
		log("<- " + line);
		String u = line.toUpperCase();
		if (!u.startsWith("AT")) {
			reply("ERROR");
			return;
		}
		String c = u.substring(2);
		String orig = line.substring(2);
		String name = c.replaceAll("[=?].*$", "");
		String args = c.indexOf('=') >= 0 ? orig.substring(orig.indexOf('=') + 1) : "";
		boolean read = c.endsWith("?") && !c.endsWith("=?");
		boolean test = c.endsWith("=?");
		boolean set = c.indexOf('=') >= 0 && !test;

		// ATZ and AT&F only turn echo back on here, and CMEE, CREG, CNMI and the other settings
		// keep their values, unlike the standard commands, which restore a stored or factory
		// profile.
		if (c.length() == 0 || c.equals("Z") || c.equals("&F")) {
			if (!c.isEmpty()) {
				echo = true;
			}
			ok();
		} else if (c.matches("E[01]?")) {
			echo = c.equals("E1");
			ok();
		} else if (name.equals("+CMEE")) {
			if (read) ok("+CMEE: " + cmee); else { cmee = num(args, 0); ok(); }
		} else if (name.equals("+CGMI") || name.equals("+GMI")) {
			ok(manufacturer);
		} else if (name.equals("+CGMM") || name.equals("+GMM")) {
			ok(model);
		} else if (name.equals("+CGMR") || name.equals("+GMR")) {
			ok(revision);
		} else if (name.equals("+CGSN") || name.equals("+GSN")) {
			ok(serial);
		} else if (c.equals("I")) {
			ok(manufacturer, model, revision);
		} else if (name.equals("+CIMI")) {
			if (simReady()) ok(imsi);
		} else if (name.equals("+CNUM")) {
			if (simReady()) ok("+CNUM: \"\",\"+870772" + serial.substring(serial.length() - 6) + "\",145");
		} else if (name.equals("+CPIN")) {
			cpin(read, set, args);
		} else if (name.equals("+CPAS")) {
			// Always reports status 0 (ready), even while a call placed with ATD is in progress,
			// where a standard terminal reports 4.
			ok("+CPAS: 0");
		} else if (name.equals("+CREG")) {
			if (read) ok("+CREG: " + cregN + "," + regStat);
			else if (test) ok("+CREG: (0-2)");
			else { cregN = num(args, 0); ok(); }
		} else if (name.equals("+CGREG")) {
			if (read) ok("+CGREG: " + cgregN + "," + regStat);
			else if (test) ok("+CGREG: (0-2)");
			else { cgregN = num(args, 0); ok(); }
		} else if (name.equals("+COPS") || name.equals("+CGATT") || name.equals("_IPOINT")) {
			attach(name, read, args);
		} else if (name.equals("+CBC")) {
			ok("+CBC: " + cbc());
		} else if (name.equals("+CFUN")) {
			cfun(read, args);
		} else if (name.equals("+CGEREP")) {
			if (read) ok("+CGEREP: " + cgerep); else { cgerep = args; ok(); }
		} else if (name.equals("+CNMI")) {
			if (read) ok("+CNMI: " + cnmi); else if (test) ok("+CNMI: (0-2),(0-3),(0,2),(0-2),(0,1)"); else { cnmi = args; ok(); }
		} else if (name.equals("+CGCLASS")) {
			if (read) ok("+CGCLASS: \"" + cgclass + "\""); else { cgclass = unquote(args); ok(); }
		} else if (name.equals("_CSIL") || name.equals("+CSIL")) {
			if (read) ok(name + ": " + csil); else { csil = args.trim(); ok(); }
		} else if (name.equals("_ITSGLUSER")) {
			if (read) ok("_ITSGLUSER: " + itsgluser); else { itsgluser = num(args, 0); ok(); }
		} else if (name.equals("_IASETMODE")) {
			if (read) ok("_IASETMODE: " + iasetmode); else { iasetmode = args; ok(); }
		} else if (name.equals("_IHINIT")) {
			ihinit(read, args);
		} else if (name.equals("_IHIP")) {
			ok("_IHIP: (0-1)");
		} else if (name.equals("_IHIPADDR")) {
			ok("_IHIPADDR: \"" + host + "\"");
		} else if (name.equals("_ILANCFG")) {
			ok("_ILANCFG: UNITIP=" + host + ",NETMASK=255.255.255.0,DHCP=1");
		} else if (name.equals("_ITUSAGE")) {
			ok("_ITUSAGE: 0");
		} else if (name.equals("_IGPS")) {
			ok(gpsAcquiring ? "_IGPS: 1,0,0,0" : "_IGPS: 0,3,55.6761,12.5683");
		} else if (name.equals("_IGPSFREE")) {
			ok("_IGPSFREE: 0");
		} else if (name.equals("_ITEMP")) {
			ok("_ITEMP: " + temp);
		} else if (name.equals("_ISIG")) {
			if (read) ok("_ISIG: " + isig); else ok();
		} else if (name.equals("+CGDCONT") || name.equals("+CGACT") || name.equals("+CGPADDR")) {
			pdp(name, read, args);
		} else if (name.equals("+CPBS") || name.equals("+CPBR") || name.equals("+CPBW")) {
			phonebook(name, test, args);
		} else if (name.equals("+CMGL")) {
			if (simReady()) ok(messages(unquote(args)));
		} else if (c.startsWith("D")) {
			// The semicolon is stripped, so ATD without one also places a voice call here, whereas
			// in the standard a dial string without a semicolon asks for a data call.
			dial(orig.substring(1).replace(";", "").trim());
		} else if (c.matches("H0?")) {
			ok();
			if (call != null) {
				call = null;
				unsolicited("_ICSEV: 1,6");   // call ended
			}
		} else if (name.equals("+CRSM")) {
			// The arguments are ignored: every SIM access request gets status 148,4, whatever file
			// or command it names.
			if (simReady()) ok("+CRSM: 148,4");   // 94 04: file not on this SIM
		} else if (name.equals("_IBALARM")) {
			ok();                                // no active alarms
		} else if (set && (name.equals("+CMER") || name.equals("_IMETER") || name.equals("_ISLEEP")
				|| name.equals("_IBNOTIFY") || name.equals("+CMGF") || name.equals("+CMUT"))) {
			ok();
		} else {
			reply("ERROR");
		}
	}

	/** ATD<number>; places a voice call: OK, then the call state _ICSEV: 1,0 (in call). */
	private void dial(String number) {
		if (!simReady()) {
			return;
		}
		if (regStat != 1 || call != null || number.isEmpty()) {
			reply("NO CARRIER");
			return;
		}
		call = number;
		ok();
		unsolicited("_ICSEV: 1,0");
	}

	/** AT+CMGL (text mode): the stored messages of the status asked for ("ALL" or e.g. "REC UNREAD"). */
	private String[] messages(String stat) {
		List<String> lines = new ArrayList<String>();
		for (int i = 0; i < sms.size(); i++) {
			String[] m = sms.get(i);
			if (stat.isEmpty() || stat.equals("ALL") || stat.equals(m[0])) {
				lines.add("+CMGL: " + (i + 1) + ",\"" + m[0] + "\",\"" + m[1] + "\",,\"" + m[2] + "\"");
				lines.add(m[3]);
				m[0] = "REC READ";
			}
		}
		return lines.toArray(new String[0]);
	}

	private void cpin(boolean read, boolean set, String args) {
		if (simState.equals("NO SIM")) {
			error(10);
		} else if (read) {
			ok("+CPIN: " + simState);
		} else if (!set) {
			reply("ERROR");
		} else {
			List<String> p = params(args);
			if (simState.equals("SIM PIN") && p.size() == 1) {
				if (p.get(0).equals(pin)) {
					simState = "READY";
					ok();
					updateRegistration(true);
				} else if (++pinTries >= 3) {
					simState = "SIM PUK";
					error(16);
				} else {
					error(16);
				}
			} else if (simState.equals("SIM PUK") && p.size() == 2) {
				if (p.get(0).equals(puk)) {
					pin = p.get(1);
					pinTries = 0;
					simState = "READY";
					ok();
					updateRegistration(true);
				} else {
					error(16);
				}
			} else if (simState.equals("SIM PUK")) {
				error(12);
			} else {
				error(3);
			}
		}
	}

	/** AT+COPS=0, AT+CGATT=1, AT_IPOINT=1 attach; AT_IPOINT=0 enters pointing mode. */
	private void attach(String name, boolean read, String args) {
		if (name.equals("_IPOINT") && read) {
			ok("_IPOINT: " + ipoint);
			return;
		}
		if (name.equals("+COPS") && read) {
			ok(regStat == 1 ? "+COPS: 0,0,\"SATNET\"" : "+COPS: 0");
			return;
		}
		if (name.equals("+CGATT") && read) {
			ok("+CGATT: " + (attached ? 1 : 0));
			return;
		}
		int v = num(params(args).get(0), -1);
		if (!simReady()) {
			return;
		}
		if (name.equals("_IPOINT")) {
			ipoint = v == 1 ? 1 : 0;
			attached = v == 1;
		} else if (name.equals("+COPS")) {
			attached = v != 2;
		} else {
			attached = v == 1;
		}
		ok();
		updateRegistration(true);
	}

	private void cfun(boolean read, String args) {
		if (read) {
			// Always reads 1: AT+CFUN=0 or AT+CFUN=4 is answered OK but changes nothing, unlike a
			// standard terminal, which lowers its functionality level; only a second parameter of
			// 1 resets.
			ok("+CFUN: 1");
			return;
		}
		List<String> p = params(args);
		ok();
		if (p.size() > 1 && p.get(1).equals("1")) {
			log("reset: closing the client and starting over");
			dropClient();
			powerOn();
		}
	}

	private void ihinit(boolean read, String args) {
		if (read) {
			List<String> lines = new ArrayList<String>();
			for (Map.Entry<String, String> e : ihinit.entrySet()) {
				lines.add("_IHINIT: \"" + e.getKey() + "\"," + e.getValue());
			}
			ok(lines.toArray(new String[0]));
		} else {
			List<String> p = params(args);
			if (p.size() < 2) {
				error(50);
			} else {
				ihinit.put(p.get(0).toUpperCase(), p.get(1));
				ok();
			}
		}
	}

	private void pdp(String name, boolean read, String args) {
		List<String> p = params(args);
		if (name.equals("+CGDCONT")) {
			if (read) {
				List<String> lines = new ArrayList<String>();
				for (Map.Entry<Integer, String> e : contexts.entrySet()) {
					lines.add("+CGDCONT: " + e.getKey() + ",\"IP\",\"" + e.getValue() + "\"");
				}
				ok(lines.toArray(new String[0]));
			} else {
				contexts.put(num(p.get(0), 1), p.size() > 2 ? p.get(2) : "");
				ok();
			}
		} else if (name.equals("+CGACT")) {
			if (read) {
				List<String> lines = new ArrayList<String>();
				for (Integer cid : contexts.keySet()) {
					lines.add("+CGACT: " + cid + "," + (Boolean.TRUE.equals(active.get(cid)) ? 1 : 0));
				}
				ok(lines.toArray(new String[0]));
				return;
			}
			int state = num(p.get(0), 0);
			List<Integer> cids = new ArrayList<Integer>();
			for (int i = 1; i < p.size(); i++) {
				cids.add(num(p.get(i), 1));
			}
			if (cids.isEmpty()) {
				cids.addAll(contexts.keySet());
			}
			if (state == 1 && regStat != 1) {
				error(30);   // no network service
				return;
			}
			for (Integer cid : cids) {
				if (!contexts.containsKey(cid)) {
					error(50);
					return;
				}
			}
			for (Integer cid : cids) {
				active.put(cid, state == 1);
			}
			ok();
		} else {
			int cid = num(p.get(0), 1);
			// The address is fixed for each context, 10.0.0.(cid+1), rather than assigned by a
			// network, and an inactive context reads 0.0.0.0.
			ok("+CGPADDR: " + cid + ",\"" + (Boolean.TRUE.equals(active.get(cid)) ? "10.0.0." + (cid + 1) : "0.0.0.0") + "\"");
		}
	}

	private void phonebook(String name, boolean test, String args) {
		if (!simReady()) {
			return;
		}
		List<String> p = params(args);
		if (name.equals("+CPBS")) {
			// The storage argument is ignored and AT+CPBS? gives only OK, without the +CPBS: line
			// that a standard terminal sends; all entries live in one phonebook.
			ok();
		} else if (name.equals("+CPBR") && test) {
			ok("+CPBR: (1-100),40,20");
		} else if (name.equals("+CPBR")) {
			int from = num(p.get(0), 1);
			int to = p.size() > 1 ? num(p.get(1), from) : from;
			List<String> lines = new ArrayList<String>();
			for (Map.Entry<Integer, String[]> e : phonebook.entrySet()) {
				if (e.getKey() >= from && e.getKey() <= to) {
					lines.add("+CPBR: " + e.getKey() + ",\"" + e.getValue()[0] + "\"," + e.getValue()[1] + ",\"" + e.getValue()[2] + "\"");
				}
			}
			ok(lines.toArray(new String[0]));
		} else {
			int index = num(p.get(0), -1);
			if (index < 0) {
				for (index = 1; phonebook.containsKey(index); index++) {
					// first free entry
				}
			}
			if (p.size() < 2 || p.get(1).length() == 0) {
				phonebook.remove(index);
			} else {
				phonebook.put(index, new String[] { p.get(1), p.size() > 2 ? p.get(2) : "129", p.size() > 3 ? p.get(3) : "" });
			}
			ok();
		}
	}
}
