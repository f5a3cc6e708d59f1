/*
 * Stand-in for the app's recharge server, which cannot be had here: a small in-memory server on the
 * JDK's com.sun.net.httpserver that answers the app's kjdsfjdkdf/ and newapp/ requests in the form
 * each screen parses. It keeps accounts, recharges and bill payments, the ledger, complaints, DTH
 * activation plans and requests and Torrent Power bills; the first of them come from stubs/seed.txt.
 * It reaches no operator: every recharge that the balance covers succeeds at once.
 * Run: java server.RechargeServer [port] [seed file]; point the app at it with -Ddmrecharge.url.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class RechargeServer {

	static class Account {
		String username, password, bname, mobile, email, parent, addDate, status = "Active";
		double balance;
	}

	/** A recharge or bill payment. */
	static class Txn {
		int id;
		String date, opcode, number, status, txnId, by;
		double amount, balance;
	}

	static class Entry {
		int id;
		String username, date, type, description, mcode;
		double credit, debit, balance;
	}

	static class Complaint {
		Txn txn;
		String username, date, message;
	}

	static class Plan {
		String company, companyName, planId, planName;
		double amount, commission;
	}

	static class ActRequest {
		Plan plan;
		String username, date, name, number, pincode, address;
	}

	static class Bill {
		String duedate;
		double price;
		boolean paid;
	}

	final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	final List<Txn> txns = new ArrayList<Txn>();
	final List<Entry> ledger = new ArrayList<Entry>();
	final List<Complaint> complaints = new ArrayList<Complaint>();
	final List<Plan> plans = new ArrayList<Plan>();
	final List<ActRequest> requests = new ArrayList<ActRequest>();
	final Map<String, Bill> bills = new HashMap<String, Bill>();
	final Random random = new Random();
	String message = "", care = "";
	int nextId = 1001, nextRetailer = 1000001;
	HttpServer http;

	public RechargeServer(String seedFile) throws IOException {
		for (String line : Files.readAllLines(Paths.get(seedFile), StandardCharsets.UTF_8)) {
			String[] f = line.split("\\|", -1);
			if (f[0].equals("message")) {
				message = f[1];
			} else if (f[0].equals("care")) {
				care = f[1];
			} else if (f[0].equals("user")) {
				Account a = addAccount(f[1], f[2], f[3], f[4], f[5], f[7]);
				credit(a, Double.parseDouble(f[6]), "PAYMENT", "Opening balance", "PAY");
			} else if (f[0].equals("plan")) {
				Plan p = new Plan();
				p.company = f[1];
				p.companyName = f[2];
				p.planId = f[3];
				p.planName = f[4];
				p.amount = Double.parseDouble(f[5]);
				p.commission = Double.parseDouble(f[6]);
				plans.add(p);
			} else if (f[0].equals("bill")) {
				Bill b = new Bill();
				b.duedate = f[2];
				b.price = Double.parseDouble(f[3]);
				bills.put(f[1], b);
			}
		}
	}

	/** Listens on 127.0.0.1:port (0 picks a free port) until stop. */
	public RechargeServer start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
		return this;
	}

	/** The address to give the app as dmrecharge.url. */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		RechargeServer server = new RechargeServer(args.length > 1 ? args[1] : "stubs/seed.txt").start(port);
		System.out.println("Recharge stand-in at " + server.url());
	}

	void handle(HttpExchange exchange) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String reply;
		int code = 200;
		synchronized (this) {
			reply = answer(exchange.getRequestURI().getPath(), q);
		}
		if (reply == null) {
			code = 404;
			reply = "Not found";
		}
		byte[] body = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	String answer(String path, Map<String, String> q) {
		Account acc = accounts.get(param(q, "username"));
		String pwd = q.containsKey("pwd") ? q.get("pwd") : q.get("password");
		if (acc != null && !acc.password.equals(pwd))
			acc = null;
		String p = path.replaceFirst("^/(kjdsfjdkdf|newapp)/", "");
		if (p.equals("forgot_password"))
			return forgotPassword(q);
		if (p.equals("userRegistration"))
			return register(q);
		if (p.equals("getActivationPlans"))
			return plans(param(q, "company_id"));
		if (acc == null)
			return p.startsWith("get") || p.startsWith("recharge/get") ? "" : "Invalid username or password.";
		switch (p) {
		case "login":
			if (!acc.status.equals("Active"))
				return "Your account is not active.";
			return "OK#" + acc.bname + "#" + message + "#" + care;
		case "balance":
			return fmt(acc.balance);
		case "recharge":
			return pay(acc, param(q, "operatorcode"), q);
		case "recharge_gas":
			return pay(acc, param(q, "mcode"), q);
		case "recharge_adanigas":
			return pay(acc, "AG", q);
		case "recharge_bsnllandline":
			return pay(acc, "BL", q);
		case "recharge_torrentpower":
			if (param(q, "custname").trim().equals("") || param(q, "custnumber").trim().equals(""))
				return "Please provide customer name and number.";
			String reply = pay(acc, "TP", q);
			if (reply.startsWith("Payment successful") && bills.containsKey(param(q, "number")))
				bills.get(param(q, "number")).paid = true;
			return reply;
		case "recharge_torrentpower/getCustomerInfo":
			Bill bill = bills.get(param(q, "mobile"));
			if (bill == null || bill.paid)
				return "{\"error\":\"No bill due for this number.\"}";
			return "{\"duedate\":\"" + bill.duedate + "\",\"price\":\"" + fmt(bill.price) + "\"}";
		case "recharge/getlastfivetxn":
		case "recharge/getrechargereport":
			StringBuilder rows = new StringBuilder(fmt(acc.balance) + "xxx");
			int count = 0;
			for (int i = txns.size() - 1; i >= 0; i--) {
				Txn t = txns.get(i);
				if (!t.by.equals(acc.username) || !inRange(t.date, param(q, "date"), null))
					continue;
				if (p.endsWith("getlastfivetxn") && ++count > 5)
					break;
				rows.append(t.date + "#" + t.opcode + "#" + t.number + "#" + fmt(t.amount) + "#" + t.status + "#"
						+ t.txnId + "#" + t.id + "#" + t.by + "@@");
			}
			return rows.toString();
		case "recharge/getlastTopups":
		case "recharge/getledgerreport":
			StringBuilder entries = new StringBuilder(fmt(acc.balance) + "xxx");
			boolean topups = p.endsWith("getlastTopups");
			String type = param(q, "type");
			int n = 0;
			for (int i = ledger.size() - 1; i >= 0; i--) {
				Entry e = ledger.get(i);
				if (!e.username.equals(acc.username) || (topups && e.credit == 0)
						|| (!type.equals("") && !type.equals("ALL") && !type.equals(e.type))
						|| !inRange(e.date, param(q, "date"), param(q, "todate")))
					continue;
				if (topups && ++n > 5)
					break;
				entries.append(e.id + "#" + e.date + "#" + e.type + "#" + fmt(e.credit) + "#" + fmt(e.debit) + "#");
				entries.append(topups ? e.description : fmt(e.balance) + "#" + e.description + "#" + e.mcode);
				entries.append("@@");
			}
			return entries.toString();
		case "getlist":
			StringBuilder list = new StringBuilder("<list>");
			for (Txn t : txns) {
				if (mine(acc, t.by) && t.number.contains(param(q, "number")) && inRange(t.date, param(q, "date"), null))
					list.append(item("id", "" + t.id, "operator", t.opcode, "mobile", t.number, "amount", fmt(t.amount),
							"status", t.status, "operator_id", t.txnId, "recDate", t.date, "balance", fmt(t.balance),
							"mcode", t.opcode));
			}
			return list + "</list>";
		case "complain":
			for (Txn t : txns) {
				if (mine(acc, t.by) && ("" + t.id).equals(param(q, "recharge_id"))) {
					Complaint c = new Complaint();
					c.txn = t;
					c.username = acc.username;
					c.date = now();
					c.message = param(q, "message");
					complaints.add(c);
					return "Complaint registered for Txn Id " + t.txnId + ". Complaint No : " + complaints.size();
				}
			}
			return "No such recharge.";
		case "getcomplainlist":
			StringBuilder cl = new StringBuilder("<list>");
			for (Complaint c : complaints) {
				if (mine(acc, c.username))
					cl.append(item("id", "" + c.txn.id, "operator", c.txn.opcode, "mobile", c.txn.number, "amount",
							fmt(c.txn.amount), "status", c.txn.status, "operator_id", c.txn.txnId, "recDate", c.date,
							"message", c.message, "responseMessage", "", "mcode", c.txn.opcode));
			}
			return cl + "</list>";
		case "change_password":
			if (!acc.password.equals(param(q, "oldpwd")))
				return "Old password does not match.";
			if (param(q, "newpwd").equals(""))
				return "Please provide new password.";
			acc.password = param(q, "newpwd");
			return "Password changed successfully.";
		case "add_retailer":
			if (acc.username.startsWith("1"))
				return "Only a distributor can add users.";
			if (param(q, "name").trim().equals("") || param(q, "mobile").trim().length() < 10)
				return "Please provide name and 10 digit mobile number.";
			String newPassword = "" + (100000 + random.nextInt(900000));
			Account user = addAccount("" + nextRetailer, newPassword, param(q, "name"), param(q, "mobile"),
					param(q, "email"), acc.username);
			return "User added. User ID : " + user.username + " , Password : " + newPassword;
		case "getUserlist":
			StringBuilder users = new StringBuilder("<list>");
			for (Account a : accounts.values()) {
				if (acc.username.equals(a.parent) && a.mobile.contains(param(q, "number")))
					users.append(item("user_businessname", a.bname, "user_username", a.username, "user_mobile_no",
							a.mobile, "user_add_date", a.addDate, "user_emailid", a.email, "user_status", a.status,
							"user_balance", fmt(a.balance)));
			}
			return users + "</list>";
		case "fund_transfer/getBNameNew":
			Account other = child(acc, param(q, "otheruserid"));
			return other == null ? "No such user under your account." : other.bname + "#" + fmt(other.balance);
		case "fund_transfer/addBalance":
			return move(acc, child(acc, param(q, "OthersId")), param(q, "amount"), false, param(q, "remark"));
		case "fund_transfer/revertBalance":
			return move(child(acc, param(q, "OthersId")), acc, param(q, "amount"), true, param(q, "remark"));
		case "dthactivationreq":
			for (Plan plan : plans) {
				if (plan.company.equals(param(q, "company_id")) && plan.planId.equals(param(q, "plan_id"))) {
					if (acc.balance < plan.amount - plan.commission)
						return "Insufficient balance. Your balance is " + fmt(acc.balance) + ".";
					ActRequest r = new ActRequest();
					r.plan = plan;
					r.username = acc.username;
					r.date = now();
					r.name = param(q, "Name");
					r.number = param(q, "number");
					r.pincode = param(q, "pincode");
					r.address = param(q, "address");
					requests.add(r);
					debit(acc, plan.amount - plan.commission, "DTH ACTIVATION", plan.planName + " for " + r.number,
							plan.company);
					return "Activation request sent. Request No : " + requests.size() + ", Balance : " + fmt(acc.balance);
				}
			}
			return "No such plan.";
		case "getActivationReqList":
			StringBuilder rl = new StringBuilder("<list>");
			for (ActRequest r : requests) {
				if (mine(acc, r.username))
					rl.append(item("id", r.plan.company, "company_name", r.plan.companyName, "mcode", r.plan.company,
							"plan_id", r.plan.planId, "plan_name", r.plan.planName, "amount", fmt(r.plan.amount),
							"commission", fmt(r.plan.commission), "add_date", r.date, "address",
							r.address + " " + r.pincode, "name", r.name, "number", r.number, "status", "Pending"));
			}
			return rl + "</list>";
		case "recharge/getoperatorreport":
			Map<String, Double> totals = new LinkedHashMap<String, Double>();
			for (Txn t : txns) {
				if (mine(acc, t.by) && inRange(t.date, param(q, "fromdate"), param(q, "todate")))
					totals.put(t.opcode, totals.getOrDefault(t.opcode, 0.0) + t.amount);
			}
			StringBuilder ol = new StringBuilder("<list>");
			for (Map.Entry<String, Double> t : totals.entrySet())
				ol.append(item("operator", t.getKey(), "amount", fmt(t.getValue()), "fromDate", param(q, "fromdate"),
						"toDate", param(q, "todate"), "mcode", t.getKey()));
			return ol + "</list>";
		case "recharge/getturnoverreport":
			double total = 0;
			int done = 0;
			for (Txn t : txns) {
				if (mine(acc, t.by) && inRange(t.date, param(q, "fromdate"), param(q, "todate"))) {
					total += t.amount;
					done++;
				}
			}
			return "Turnover from " + param(q, "fromdate") + " to " + param(q, "todate") + " : " + fmt(total) + " in "
					+ done + " recharges";
		}
		return null;
	}

	/** Recharge or bill payment: checks the amount and the balance, then debits it. */
	String pay(Account acc, String opcode, Map<String, String> q) {
		double amount = amount(param(q, "amount"));
		if (amount <= 0 || param(q, "number").equals(""))
			return "Please provide a valid number and amount.";
		if (acc.balance < amount)
			return "Insufficient balance. Your balance is " + fmt(acc.balance) + ".";
		debit(acc, amount, "RECHARGE", opcode + " " + param(q, "number"), opcode);
		Txn t = new Txn();
		t.id = nextId++;
		t.date = now();
		t.opcode = opcode;
		t.number = param(q, "number");
		t.amount = amount;
		t.status = "Success";
		t.txnId = "TX" + t.id;
		t.by = acc.username;
		t.balance = acc.balance;
		txns.add(t);
		return "Payment successful. Txn Id : " + t.txnId + ", Balance : " + fmt(acc.balance);
	}

	/** Fund transfer from one account to another; a revert takes it back from a retailer. */
	String move(Account from, Account to, String amountText, boolean revert, String remark) {
		double amount = amount(amountText);
		if (from == null || to == null)
			return "No such user under your account.";
		if (amount <= 0)
			return "Please provide a valid amount.";
		if (from.balance < amount)
			return "Insufficient balance. Available balance is " + fmt(from.balance) + ".";
		String type = revert ? "REVERT" : "PAYMENT", mcode = revert ? "REF" : "PAY";
		debit(from, amount, type, "To " + to.username + " " + remark, mcode);
		credit(to, amount, type, "From " + from.username + " " + remark, mcode);
		Account own = revert ? to : from;
		return (revert ? "Balance reverted. " : "Balance transferred. ") + "Your balance : " + fmt(own.balance);
	}

	String forgotPassword(Map<String, String> q) {
		Account a = accounts.get(param(q, "username"));
		if (a == null || !a.mobile.equals(param(q, "mobile")))
			return "Username and mobile number do not match.";
		return "Your password has been sent to your registered mobile number " + a.mobile + ".";
	}

	String register(Map<String, String> q) {
		if (param(q, "pin").length() != 6 || param(q, "MobileNo").length() < 10)
			return "Please provide a 10 digit mobile number and a 6 digit PIN.";
		Account a = addAccount("" + nextRetailer, param(q, "pin"), param(q, "FirstName") + " " + param(q, "LastName"),
				param(q, "MobileNo"), param(q, "Email"), "");
		return "Registration successful. User ID : " + a.username + " , Password : your 6 digit PIN";
	}

	String plans(String company) {
		StringBuilder list = new StringBuilder("<list>");
		for (Plan p : plans) {
			if (p.company.equals(company))
				list.append(item("id", p.company, "mcode", p.company, "operator", p.companyName, "plan_id", p.planId,
						"plan_name", p.planName, "amount", fmt(p.amount), "commission", fmt(p.commission), "link", ""));
		}
		return list + "</list>";
	}

	Account addAccount(String username, String password, String bname, String mobile, String email, String parent) {
		Account a = new Account();
		a.username = username;
		a.password = password;
		a.bname = bname;
		a.mobile = mobile;
		a.email = email;
		a.parent = parent;
		a.addDate = now();
		accounts.put(username, a);
		if (username.startsWith("1"))
			nextRetailer = Math.max(nextRetailer, Integer.parseInt(username) + 1);
		return a;
	}

	void credit(Account a, double amount, String type, String description, String mcode) {
		a.balance += amount;
		record(a, amount, 0, type, description, mcode);
	}

	void debit(Account a, double amount, String type, String description, String mcode) {
		a.balance -= amount;
		record(a, 0, amount, type, description, mcode);
	}

	void record(Account a, double credit, double debit, String type, String description, String mcode) {
		Entry e = new Entry();
		e.id = ledger.size() + 1;
		e.username = a.username;
		e.date = now();
		e.type = type;
		e.credit = credit;
		e.debit = debit;
		e.balance = a.balance;
		e.description = description;
		e.mcode = mcode;
		ledger.add(e);
	}

	/** A retailer under the distributor, or null. */
	Account child(Account parent, String username) {
		Account a = accounts.get(username);
		return a != null && parent.username.equals(a.parent) ? a : null;
	}

	/** A distributor sees what its retailers did too. */
	boolean mine(Account acc, String username) {
		return acc.username.equals(username) || acc.username.equals(accounts.get(username).parent);
	}

	/** Whether a "dd-MM-yyyy HH:mm:ss" time falls on the days from-to (dd-MM-yyyy); an empty from is any day. */
	static boolean inRange(String time, String from, String to) {
		if (from == null || from.equals(""))
			return true;
		String day = ymd(time);
		return day.compareTo(ymd(from)) >= 0 && day.compareTo(ymd(to == null || to.equals("") ? from : to)) <= 0;
	}

	static String ymd(String date) {
		return date.length() < 10 ? date : date.substring(6, 10) + date.substring(3, 5) + date.substring(0, 2);
	}

	static String item(String... fields) {
		StringBuilder s = new StringBuilder("<item>");
		for (int i = 0; i < fields.length; i += 2)
			s.append("<" + fields[i] + ">" + fields[i + 1].replace("&", "&amp;").replace("<", "&lt;") + "</" + fields[i] + ">");
		return s + "</item>";
	}

	static String param(Map<String, String> q, String name) {
		return q.containsKey(name) ? q.get(name) : "";
	}

	static double amount(String text) {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String fmt(double value) {
		return String.format(Locale.US, "%.2f", value);
	}

	static String now() {
		return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(new Date());
	}
}
