/*
 * Part of the device stand-in (the phone), not app code: builds the GSM SMS-DELIVER PDU (3GPP TS 23.040)
 * that the network hands a phone for an incoming SMS, so the app's receiver reads it with SmsMessage.
 * Sender and body in the GSM 7-bit default alphabet (letters, digits, '-', space).
 */
package host;

import java.io.ByteArrayOutputStream;

public class Pdu {

	public static byte[] deliver(String from, String body) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x00); // no service centre address
		out.write(0x04); // SMS-DELIVER, no more messages
		boolean digits = from.matches("\\+?\\d+");
		if (digits) {
			String d = from.replace("+", "");
			out.write(d.length());
			out.write(from.startsWith("+") ? 0x91 : 0x81);
			for (int i = 0; i < d.length(); i += 2)
				out.write((i + 1 < d.length() ? d.charAt(i + 1) - '0' : 0xF) << 4 | (d.charAt(i) - '0'));
		} else {
			byte[] sender = pack(from);
			out.write((from.length() * 7 + 3) / 4);
			out.write(0xD0); // alphanumeric
			out.write(sender, 0, sender.length);
		}
		out.write(0x00); // protocol id
		out.write(0x00); // GSM 7-bit
		out.write(new byte[] { 0x52, 0x10, 0x10, 0, 0, 0, 0 }, 0, 7); // 2025-01-01 00:00:00
		byte[] ud = pack(body);
		out.write(body.length());
		out.write(ud, 0, ud.length);
		return out.toByteArray();
	}

	private static byte[] pack(String s) {
		byte[] out = new byte[(s.length() * 7 + 7) / 8];
		int bit = 0;
		for (char c : s.toCharArray())
			for (int b = 0; b < 7; b++, bit++)
				if ((c >> b & 1) != 0)
					out[bit / 8] |= 1 << (bit % 8);
		return out;
	}
}
