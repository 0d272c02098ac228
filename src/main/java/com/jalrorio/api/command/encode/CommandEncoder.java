/*
 * Turns navigation, speed, text, setting and image-transfer requests into binary frames for a
 * head-up display and writes each one to a ChecksumPacketStream. Each send method builds a
 * fixed-size payload, mostly from 24-bit big-endian numbers and text at two bytes per char. It
 * then passes the payload, with a type byte and a subtype byte, to sendFrame, which is the only
 * place that writes to output. sendNavigation is the main entry point: it sends each section of a
 * NaviData, sends the sections again after a pause, and keeps per-section flags in plain
 * unsynchronized fields. Through those flags, a section that has lost its data is sent empty once
 * and then skipped.
 */
package com.jalrorio.api.command.encode;

import com.jalrorio.api.packet.stream.ChecksumPacketStream;
import com.jalrorio.api.hudbluetooth.HudSetting;
import com.jalrorio.api.naviservice.GuidanceEntry;
import com.jalrorio.api.naviservice.GuidanceEvent;
import com.jalrorio.api.naviservice.NaviData;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class CommandEncoder extends BaseCommandEncoder {

	private final byte fieldCodeA = (byte) 0x00;
	private final byte fieldCodeB = (byte) 0x01;
	private final byte fieldCodeC = (byte) 0x02;
	private final byte fieldCodeD = (byte) 0x03;
	private final byte fieldCodeE = (byte) 0x04;

	private final byte subCodeA = (byte) 0x00;
	private final byte subCodeB = (byte) 0x01;
	private final byte subCodeC = (byte) 0x02;
	private final byte subCodeD = (byte) 0x03;

	private final byte levelCodeA = (byte) 0x00;
	private final byte levelCodeB = (byte) 0x01;
	private final byte levelCodeC = (byte) 0x02;

	private final byte flagCodeA = (byte) 0x00;
	private final byte flagCodeB = (byte) 0x01;

	private final byte modeCodeA = (byte) 0x00;
	private final byte modeCodeB = (byte) 0x01;
	private final byte modeCodeC = (byte) 0x02;
	private final byte modeCodeD = (byte) 0x03;

	private final byte stateCodeA = (byte) 0x00;
	private final byte stateCodeB = (byte) 0x01;
	private final byte stateCodeC = (byte) 0x02;
	private final byte stateCodeD = (byte) 0x03;
	private final byte stateCodeE = (byte) 0x04;
	private final byte stateCodeF = (byte) 0x05;

	/**
	 * Builds a 132-byte payload: the block index as a full 32-bit big-endian value in bytes 0..3,
	 * then data from byte 4, so data may hold at most 128 bytes and shorter data leaves the tail
	 * zero. It is sent as type 1, subtype 2, and the return value is always 0.
	 */
	public int sendBlock(int index, byte[] data) throws IOException {
		byte[] dataBytes = new byte[132];

		dataBytes[0] = (byte) (index >> 24);
		dataBytes[1] = (byte) (index >> 16);
		dataBytes[2] = (byte) (index >> 8);
		dataBytes[3] = (byte) index;
		for (int i = 0; i < data.length; i++) {
			dataBytes[i + 4] = data[i];
		}
		byte typeCode = (byte) 0x01;
		byte subType = (byte) 2;
		sendFrame(typeCode, subType, dataBytes);
		return 0;
	}

	/**
	 * Every send method ends here. The frame is the type byte, then the subtype byte, then the
	 * payload copied unchanged, so an empty payload gives a two-byte frame; an IOException from
	 * writing it propagates to the caller.
	 */
	protected void sendFrame(byte typeCode, byte subType, byte[] data)
			throws IOException {
		byte[] frame = new byte[data.length + 2];
		frame[0] = typeCode;
		frame[1] = subType;
		for (int i = 0; i < data.length; i++) {
			frame[i + 2] = data[i];
		}
		output.writePacket(frame);
	}

	/**
	 * Payload of 21 bytes: seven values, each reduced to its low 24 bits big-endian, followed by
	 * sectionTime split into hours, minutes and seconds.
	 */
	public int sendSafety(boolean isSafe, int safeCode, int safeDistance,
			int limit, int sectionAverageSpeed, int sectionSpeedLimit, int sectionDistance, int sectionTime)
			throws IOException {

		byte[] dataBytes = new byte[21];

		if (isSafe) {

			int seconds = sectionTime;
			// Hours wrap at 24: a sectionTime of 90061 gives 25 hours, stored as 1, plus 1 minute
			// and 1 second; 3725 gives 1, 2 and 5.
			int hours = (seconds / (60 * 60)) % 24;
			int minutes = (seconds / 60) % 60;
			int _seconds = seconds % 60;

			// Only the low three bytes survive, so 70000 (0x011170) is written as 01 11 70, and
			// values at or above 16777216 lose their top byte.
			dataBytes[0] = (byte) (safeCode >> 16);
			dataBytes[1] = (byte) (safeCode >> 8);
			dataBytes[2] = (byte) safeCode;
			dataBytes[3] = (byte) (safeDistance >> 16);
			dataBytes[4] = (byte) (safeDistance >> 8);
			dataBytes[5] = (byte) safeDistance;
			dataBytes[6] = (byte) (limit >> 16);
			dataBytes[7] = (byte) (limit >> 8);
			dataBytes[8] = (byte) limit;
			dataBytes[9] = (byte) (sectionAverageSpeed >> 16);
			dataBytes[10] = (byte) (sectionAverageSpeed >> 8);
			dataBytes[11] = (byte) sectionAverageSpeed;
			dataBytes[12] = (byte) (sectionSpeedLimit >> 16);
			dataBytes[13] = (byte) (sectionSpeedLimit >> 8);
			dataBytes[14] = (byte) sectionSpeedLimit;
			dataBytes[15] = (byte) (sectionDistance >> 16);
			dataBytes[16] = (byte) (sectionDistance >> 8);
			dataBytes[17] = (byte) sectionDistance;
			dataBytes[18] = (byte) hours;
			dataBytes[19] = (byte) minutes;
			dataBytes[20] = (byte) _seconds;
		} else {
			// When isSafe is false, a frame is still sent with the same type and subtype, carrying
			// 21 zero bytes.
			for (int i = 0; i < dataBytes.length; i++) {
				dataBytes[i] = 0;
			}

		}
		byte typeCode = (byte) 0x04;
		byte subType = (byte) 4;
		sendFrame(typeCode, subType, dataBytes);
		return 0;

	}

	/**
	 * Sends type 0, subtype 3 with no payload; sendNavigation ends each of its passes with this
	 * frame.
	 */
	public void sendIdle() throws IOException {

		byte[] dataBytes = new byte[0];
		byte typeCode = (byte) 0x00;
		byte subType = (byte) 3;
		sendFrame(typeCode, subType, dataBytes);
	}

	/**
	 * Payload of 34 bytes: the lane count at byte 0, the lane bytes from byte 1, and the distance
	 * as 24-bit big-endian in bytes 31..33, so lanes must hold at most 30 entries to keep clear of
	 * the distance bytes.
	 */
	private void sendHiPass(boolean enabled, byte[] lanes, int distance)
			throws IOException {
		byte[] dataBytes = new byte[34];
		if (enabled) {
			dataBytes[0] = (byte) lanes.length;
			for (int i = 0; i < lanes.length; i++) {
				dataBytes[i + 1] = lanes[i];

			}
			dataBytes[31] = (byte) (distance >> 16);
			dataBytes[32] = (byte) (distance >> 8);
			dataBytes[33] = (byte) distance;

			byte typeCode = (byte) 0x04;
			byte subType = (byte) 1;
			sendFrame(typeCode, subType, dataBytes);
		} else {
			// When disabled, the method still sends type 4, subtype 1 with all 34 bytes zero.
			for (int i = 0; i < dataBytes.length; i++) {
				dataBytes[i] = 0;
			}
			byte typeCode = (byte) 0x04;
			byte subType = (byte) 1;
			sendFrame(typeCode, subType, dataBytes);
		}
	}

	/**
	 * The speed goes out as its low 24 bits big-endian under type 3, subtype 1; sendNavigation
	 * sends it only once per call, outside the repeated pass.
	 */
	@Override
	public void sendCurrentSpeed(int speed) throws IOException {

		byte[] dataBytes = new byte[3];

		dataBytes[0] = (byte) (speed >> 16);
		dataBytes[1] = (byte) (speed >> 8);
		dataBytes[2] = (byte) speed;

		byte typeCode = (byte) 0x03;
		byte subType = (byte) 1;
		sendFrame(typeCode, subType, dataBytes);
	}

	/**
	 * Payload of 34 bytes: byte 0 holds the lane count, then come three parallel blocks of ten
	 * (turnInfo at 1..10, available at 11..20, extraInfo at 21..30), then the distance at 31..33.
	 */
	private void sendLanes(boolean hasLane, int[] turnInfo, int[] available,
			int[] extraInfo, int distance) throws IOException {
		byte[] dataBytes = new byte[34];

		if (hasLane) {
			// The count is the full array length even when there are more than ten entries; only
			// the first ten reach the payload.
			dataBytes[0] = (byte) turnInfo.length;
			for (int i = 0; i < turnInfo.length; i++) {
				if (i <= 9) {
					dataBytes[i + 1] = (byte) turnInfo[i];
					// available and extraInfo are read at the same index as turnInfo, so each must
					// have at least min(turnInfo.length, 10) entries.
					dataBytes[i + 11] = (byte) available[i];
					dataBytes[i + 21] = (byte) extraInfo[i];
				}
			}
			dataBytes[31] = (byte) (distance >> 16);
			dataBytes[32] = (byte) (distance >> 8);
			dataBytes[33] = (byte) distance;

			byte typeCode = (byte) 0x04;
			byte subType = (byte) 0;
			sendFrame(typeCode, subType, dataBytes);
		} else {
			// When there is no lane info, the method sends type 4, subtype 0 with an all-zero
			// payload.
			for (int i = 0; i < dataBytes.length; i++) {
				dataBytes[i] = 0;
			}
			byte typeCode = (byte) 0x04;
			byte subType = (byte) 0;
			sendFrame(typeCode, subType, dataBytes);
		}
	}

	/**
	 * Payload of 20 bytes: each of the five int arguments keeps only its low byte (258 becomes 2),
	 * and extraBytes fill bytes 5..19. A null extraBytes leaves those bytes zero, and anything
	 * past 15 extra bytes is dropped.
	 */
	public void sendCode(int modeCode, int stateCode, int infoCode, int res1,
			int res2, byte[] extraBytes) throws IOException {

		byte[] dataBytes = new byte[20];
		dataBytes[0] = (byte) modeCode;
		dataBytes[1] = (byte) stateCode;
		dataBytes[2] = (byte) infoCode;
		dataBytes[3] = (byte) res1;
		dataBytes[4] = (byte) res2;
		if (extraBytes != null) {
			for (int i = 0; i < extraBytes.length; i++) {
				if (dataBytes.length > i + 5)
					dataBytes[i + 5] = extraBytes[i];
			}
		}

		byte typeCode = (byte) 0x03;
		byte subType = (byte) 0;
		sendFrame(typeCode, subType, dataBytes);
	}

	/**
	 * Sends a five-byte type 2, subtype 1 frame: the setting's brightness byte followed by the
	 * fixed bytes 1, 2, 3 and 4.
	 */
	@Override
	public void applySetting(HudSetting setting) throws IOException {

		byte[] dataBytes = new byte[5];
		dataBytes[0] = setting.getBrightnessByte();
		dataBytes[1] = (byte) 1;
		dataBytes[2] = (byte) 2;
		dataBytes[3] = (byte) 3;
		dataBytes[4] = (byte) 4;

		byte typeCode = (byte) 0x02;
		byte subType = (byte) 1;
		sendFrame(typeCode, subType, dataBytes);
	}

	/**
	 * Null or empty text returns without sending anything. The 106-byte payload holds textAttr as
	 * 24-bit big-endian, then the 100 bytes from encodeText at 3..102, then textPos as 24-bit
	 * big-endian at 103..105; it is sent as type 4, subtype 3.
	 */
	@Override
	public void sendText(int textAttr, String text, int textPos)
			throws IOException {
		if (text == null || text.length() == 0)
			return;

		byte[] dataBytes = new byte[106];

		dataBytes[0] = (byte) (textAttr >> 16);
		dataBytes[1] = (byte) (textAttr >> 8);
		dataBytes[2] = (byte) textAttr;

		byte[] messageBytes = encodeText(text);
		for (int i = 0; i < messageBytes.length; i++) {
			dataBytes[i + 3] = messageBytes[i];
		}

		dataBytes[103] = (byte) (textPos >> 16);
		dataBytes[104] = (byte) (textPos >> 8);
		dataBytes[105] = (byte) textPos;

		byte typeCode = (byte) 0x04;
		byte subType = (byte) 3;
		sendFrame(typeCode, subType, dataBytes);
	}

	/**
	 * For non-null input this always returns 100 bytes, each char taking two bytes with the high
	 * byte first. Only the first 50 chars fit, later ones are dropped, and shorter text is
	 * zero-padded; for example 'A' (0x0041) becomes 00 41.
	 */
	private byte[] encodeText(String label) {
		if (label == null) {
			return null;
		}
		byte[] result = new byte[100];
		int pos = 0;
		for (int i = 0; i < label.length(); i++) {
			if (i * 2 < result.length) {
				// Every char except 0xFFFF passes this test; 0xFFFF is replaced by the pair 00 5F.
				if (label.charAt(i) < 0xFFFF) {
					result[pos++] = (byte) ((label.charAt(i) >> 8) & 0xFF);
					result[pos++] = (byte) (label.charAt(i) & 0xFF);
				} else {
					result[pos++] = 0;
					result[pos++] = 0x5F;
				}
			}
		}
		return result;
	}

	/**
	 * Sends 9-byte frames of type 0, subtype 2: a slot byte followed by up to eight label bytes.
	 */
	public void sendLabel(int index, String label, boolean prefix)
			throws IOException {

		byte[] dataBytes = new byte[9];

		// With prefix set, the method first sends ten frames for slots 1 through 10. Each carries
		// the slot byte followed by min(label.length(), 8) bytes of 0xFF, and the same array is
		// reused and overwritten below.
		if (prefix) {
			for (int i = 1; i < 11; i++) {

				dataBytes[0] = (byte) i;

				for (int j = 0; j < label.length() && j + 1 < dataBytes.length; j++) {
					dataBytes[j + 1] = (byte) 0xFF;
				}
				byte typeCode = (byte) 0x00;
				byte subType = (byte) 2;
				sendFrame(typeCode, subType, dataBytes);
			}
		}

		// After that, only a label of exactly eight chars is sent, and only to slot 1 or 2; any
		// other index returns without a further frame.
		if (label.length() != 8) {
			return;
		} else {

			switch (index) {
			case 1:
				dataBytes[0] = (byte) 1;
				break;
			case 2:
				dataBytes[0] = (byte) 2;
				break;
			default:
				return;

			}

			for (int i = 0; i < label.length(); i++) {
				// Each char keeps only its low byte, so a char above 0xFF is cut short; for
				// example 0x0141 becomes 0x41.
				dataBytes[i + 1] = (byte) label.charAt(i);
			}
			byte typeCode = (byte) 0x00;
			byte subType = (byte) 2;
			sendFrame(typeCode, subType, dataBytes);
		}
	}

	/**
	 * Sends the sections in a fixed order: lanes, HiPass, safety, route with its name, entries,
	 * then speed, toll fee and idle. After a 300 ms pause it repeats the sections and the idle
	 * frame once, without speed and toll, so the calling thread blocks for about that pause.
	 */
	@Override
	public void sendNavigation(NaviData naviData, int hours, int minutes,
			int seconds) throws IOException {

		// A section is sent when it has data now, or when the previous call had data for it. As a
		// result the first call sends every section, and when data disappears one cleared frame
		// goes out before later calls skip that section.
		if (!this.laneCleared || naviData.hasLane) {
			this.sendLanes(naviData.hasLane, naviData.laneTurnInfo,
					naviData.laneAvailable, naviData.laneExtraInfo, naviData.laneDistance);
		}

		if (!this.hiPassCleared || naviData.hasHiPass) {
			this.sendHiPass(naviData.hasHiPass, naviData.hiPassLanes,
					naviData.hiPassDistance);
		}
		if (!this.safetyCleared || naviData.isSafe) {
			this.sendSafety(naviData.isSafe, naviData.safeCode,
					naviData.safeDistance, naviData.limit, naviData.sectionAverageSpeed,
					naviData.sectionSpeedLimit, naviData.sectionDistance, naviData.sectionTime);
		}

		if (!this.routeCleared || naviData.hasCurrentEvent) {

			// The arrival time is the clock time in seconds plus timeRemain, and sendRoute wraps
			// it at 24 hours: 23:30:00 with 3600 seconds remaining gives 00:30:00.
			int startTimeSeconds = hours * 3600 + minutes * 60 + seconds;

			this.sendRoute(naviData.currentEvent, naviData.nextEvent, 0,
					naviData.distanceArrival, naviData.timeRemain
							+ startTimeSeconds);
			// The current event's text also goes out as a type 4, subtype 5 frame through
			// sendName, with attribute 10 and position 3; sendName skips null or empty text.
			this.sendName(10, naviData.currentEvent.text, 3);
		}

		if (!this.entriesCleared || naviData.entries != null) {
			this.sendEntries(naviData.entries);
		}


		this.sendCurrentSpeed(naviData.speed);
		// A negative toll fee sends nothing; see sendNumber.
		this.sendNumber(naviData.tollFee);
		this.sendIdle();

		// the frames are sent once more after a short pause
		final int UPDATE_INTERVAL = 1;
		// UPDATE_INTERVAL is 1, so this loop body runs exactly once.
		for (int i = 0; i < UPDATE_INTERVAL; i++) {
			try {
				Thread.sleep(300);
			} catch (InterruptedException ignore) {
				// On an interrupt, the interrupt flag is restored and the repeat pass is sent at
				// once rather than abandoned.
				Thread.currentThread().interrupt();
			}

			if (!this.laneCleared || naviData.hasLane) {
				this.sendLanes(naviData.hasLane, naviData.laneTurnInfo,
						naviData.laneAvailable, naviData.laneExtraInfo,
						naviData.laneDistance);
			}

			if (!this.hiPassCleared || naviData.hasHiPass) {
				this.sendHiPass(naviData.hasHiPass, naviData.hiPassLanes,
						naviData.hiPassDistance);
			}
			if (!this.safetyCleared || naviData.isSafe) {
				this.sendSafety(naviData.isSafe, naviData.safeCode,
						naviData.safeDistance, naviData.limit,
						naviData.sectionAverageSpeed, naviData.sectionSpeedLimit,
						naviData.sectionDistance, naviData.sectionTime);
			}

			if (!this.routeCleared || naviData.hasCurrentEvent) {

				int startTimeSeconds = hours * 3600 + minutes * 60 + seconds;

				this.sendRoute(naviData.currentEvent, naviData.nextEvent, 0,
						naviData.distanceArrival, naviData.timeRemain
								+ startTimeSeconds);
				this.sendName(10, naviData.currentEvent.text, 3);
			}

			if (!this.entriesCleared || naviData.entries != null) {
				this.sendEntries(naviData.entries);
			}

			this.sendIdle();
		}

		// These flags are written only after both passes, so both passes within one call use the
		// values left by the previous call.
		this.laneCleared = naviData.hasLane ? false : true;
		this.hiPassCleared = naviData.hasHiPass ? false : true;
		this.safetyCleared = naviData.isSafe ? false : true;
		this.routeCleared = naviData.hasCurrentEvent ? false : true;
		this.entriesCleared = naviData.entries == null ? true : false;



	}

	/**
	 * Builds a 24-byte type 4, subtype 2 payload. It holds the current and next event's type and
	 * distance, then the arrival id and distance, each as 24-bit big-endian, then the arrival
	 * hours, minutes and seconds, and finally three zero bytes. sendNavigation, its only caller,
	 * passes 0 for idArrival.
	 */
	private void sendRoute(GuidanceEvent currentAction, GuidanceEvent nextAction,
			int idArrival, int distanceArrival, int arrivalTime) throws IOException {

		byte[] dataBytes = new byte[24];

		int seconds = arrivalTime;
		int hours = (seconds / (60 * 60)) % 24;
		int minutes = (seconds / 60) % 60;
		int _seconds = seconds % 60;
		dataBytes[0] = (byte) (currentAction.type >> 16);
		dataBytes[1] = (byte) (currentAction.type >> 8);
		dataBytes[2] = (byte) currentAction.type;
		dataBytes[3] = (byte) (currentAction.distance >> 16);
		dataBytes[4] = (byte) (currentAction.distance >> 8);
		dataBytes[5] = (byte) currentAction.distance;

		dataBytes[6] = (byte) (nextAction.type >> 16);
		dataBytes[7] = (byte) (nextAction.type >> 8);
		dataBytes[8] = (byte) nextAction.type;
		dataBytes[9] = (byte) (nextAction.distance >> 16);
		dataBytes[10] = (byte) (nextAction.distance >> 8);
		dataBytes[11] = (byte) nextAction.distance;

		dataBytes[12] = (byte) (idArrival >> 16);
		dataBytes[13] = (byte) (idArrival >> 8);
		dataBytes[14] = (byte) idArrival;
		dataBytes[15] = (byte) (distanceArrival >> 16);
		dataBytes[16] = (byte) (distanceArrival >> 8);
		dataBytes[17] = (byte) distanceArrival;

		dataBytes[18] = (byte) hours;
		dataBytes[19] = (byte) minutes;
		dataBytes[20] = (byte) _seconds;
		dataBytes[21] = (byte) 0;
		dataBytes[22] = (byte) 0;
		dataBytes[23] = (byte) 0;

		byte typeCode = (byte) 0x04;
		byte subType = (byte) 2;
		sendFrame(typeCode, subType, dataBytes);
	}

	/**
	 * Payload of 61 bytes, sent as type 3, subtype 3. A null list sends a frame whose length byte
	 * is 0 and whose other bytes are all zero, while an empty list sends no frame at all.
	 */
	public void sendEntries(List<GuidanceEntry> entries) throws IOException {

		byte[] dataBytes = new byte[61];
		if (entries == null) {
			dataBytes[0] = (byte) 0;
			byte typeCode = (byte) 0x03;
			byte subType = (byte) 3;
			sendFrame(typeCode, subType, dataBytes);
			return;
		} else if (entries.size() > 0) {

			int pos = 1;
			int length = 0;
			// The empty label encodes to zero bytes, so pos stays at 1 and the entries start right
			// after the length byte.
			byte[] labelBytes = encodeTextFixed("", "".length());
			for (byte b : labelBytes) {
				if (pos < dataBytes.length) {
					dataBytes[pos++] = b;
				}
			}

			String str = "";

			for (int i = 0; i < entries.size(); i++) {
				GuidanceEntry entry = entries.get(i);
				// Entries with null text are skipped without stopping the loop. For the others the
				// character budget must stay below 28 (61 minus 33). For example, texts 'ABC' and
				// 'DEFGHIJ' count 5 and 9 for a total of 14; a 12-char third entry would reach 28,
				// which ends the loop and drops it and every later entry.
				if (entry.text != null) {

					// each entry counts its text plus the two-character congestion prefix
					if (length < dataBytes.length - 33
							&& length + entry.text.length() + 2 < dataBytes.length - 33) {
						length += entry.text.length() + 2;
						str += entry.congestion + "" + entry.text;

						// Each accepted entry adds 4 + 2 × its text length bytes, at most 54 bytes
						// for a full budget, so the pos guard never cuts an entry short inside the
						// 61-byte payload.
						byte[] nameBytes = encodeNamed(entry.congestion,
								entry.text);
						for (byte b : nameBytes) {
							if (pos < dataBytes.length) {
								dataBytes[pos++] = b;
							}
						}
						continue;
					}
					break;
				}
			}

			// Byte 0 carries the character count, including the two per entry, rather than the
			// byte count; it fits in one byte because it stays below 28.
			dataBytes[0] = (byte) length;
			byte typeCode = (byte) 0x03;
			byte subType = (byte) 3;
			sendFrame(typeCode, subType, dataBytes);
		}
	}

	/**
	 * Encodes label into exactly length × 2 bytes with the same two-bytes-per-char scheme as
	 * encodeText. Extra chars are dropped and missing ones stay zero; for example ('AB', 3) gives
	 * 00 41 00 42 00 00.
	 */
	private byte[] encodeTextFixed(String label, int length) {
		if (label == null) {
			return null;
		}
		byte[] result = new byte[length * 2];
		int pos = 0;
		for (int i = 0; i < label.length(); i++) {
			if (i * 2 < result.length) {
				if (label.charAt(i) < 0xFFFF) {
					result[pos++] = (byte) ((label.charAt(i) >> 8) & 0xFF);
					result[pos++] = (byte) (label.charAt(i) & 0xFF);
				} else {
					result[pos++] = 0;
					result[pos++] = 0x5F;
				}
			}
		}
		return result;
	}

	/**
	 * Returns 4 + 2 × text length bytes. The first four bytes hold congestion twice as two-byte
	 * values when it is 1, 2 or 3, and zeros otherwise; the text follows at two bytes per char.
	 * Congestion 2 with 'A' gives 00 02 00 02 00 41.
	 */
	private byte[] encodeNamed(int congestion, String text) {
		if (text == null) {
			return null;
		}
		byte[] bytes = new byte[text.length() * 2 + 2 * 2];
		if (congestion > 0 && congestion < 4) {
			bytes[0] = 0;
			bytes[1] = (byte) congestion;
			bytes[2] = 0;
			bytes[3] = (byte) congestion;
		} else {
			bytes[0] = 0;
			bytes[1] = 0;
			bytes[2] = 0;
			bytes[3] = 0;
		}

		int pos = 4;
		for (int i = 0; i < text.length(); i++) {
			if (pos < bytes.length) {
				if (text.charAt(i) < 0xFFFF) {
					bytes[pos++] = (byte) ((text.charAt(i) >> 8) & 0xFF);
					bytes[pos++] = (byte) (text.charAt(i) & 0xFF);
				} else {
					bytes[pos++] = 0;
					bytes[pos++] = 0x5F;
				}
			}
		}
		return bytes;
	}

	/**
	 * Sends type 1, subtype 0 with no payload; type 1 is shared with sendImageSize and sendBlock.
	 */
	public void sendStart() throws IOException {

		byte[] dataBytes = new byte[0];

		byte typeCode = (byte) 0x01;
		byte subType = (byte) 0;
		sendFrame(typeCode, subType, dataBytes);
	}

	/**
	 * The size goes out as a full 32-bit big-endian value, unlike the 24-bit fields elsewhere,
	 * under type 1, subtype 1.
	 */
	public void sendImageSize(int size) throws IOException {

		byte[] dataBytes = new byte[4];

		dataBytes[0] = (byte) (size >> 24);
		dataBytes[1] = (byte) (size >> 16);
		dataBytes[2] = (byte) (size >> 8);
		dataBytes[3] = (byte) size;

		byte typeCode = (byte) 0x01;
		byte subType = (byte) 1;
		sendFrame(typeCode, subType, dataBytes);
	}

	/**
	 * Sends type 0, subtype 1 with no payload.
	 */
	public void sendStop() throws IOException {

		byte[] dataBytes = new byte[0];

		byte typeCode = (byte) 0x00;
		byte subType = (byte) 1;
		sendFrame(typeCode, subType, dataBytes);
	}

	/**
	 * Negative numbers send nothing. The 19-byte type 3, subtype 2 payload holds the low 24 bits
	 * of number, then the number as text from byte 3 at two bytes per char; only 16 text bytes,
	 * eight chars, fit.
	 */
	public void sendNumber(int number) throws IOException {
		if (number < 0) {
			return;
		} else {
			byte[] dataBytes = new byte[19];

			dataBytes[0] = (byte) (number >> 16);
			dataBytes[1] = (byte) (number >> 8);
			dataBytes[2] = (byte) number;

			int pos = 3;
			if (number > 999) {
				// The thousands part carries no further separators: 1234567 gives '1234,' followed
				// by '567', exactly eight chars.
				String str1 = number / 1000 + ",";
				byte[] str1Bytes = encodeTextFixed(str1, str1.length());
				for (byte b : str1Bytes) {
					if (pos < dataBytes.length) {
						dataBytes[pos++] = b;
					}
				}
			}

			// Above 999 the thousands go first, then the three digits below them.
			byte[] str2Bytes = encodeText(number > 999 ? String.valueOf(1000 + number % 1000).substring(1) : number + "");
			for (byte b : str2Bytes) {
				if (pos < dataBytes.length) {
					dataBytes[pos++] = b;
				}
			}

			byte typeCode = (byte) 0x03;
			byte subType = (byte) 2;
			sendFrame(typeCode, subType, dataBytes);
		}
	}

	/**
	 * Same layout and the same null or empty rule as sendText, but sent as subtype 5 instead of 3.
	 */
	public void sendName(int textAttr, String text, int textPos)
			throws IOException {
		if (text == null || text.length() == 0)
			return;

		byte[] dataBytes = new byte[106];

		dataBytes[0] = (byte) (textAttr >> 16);
		dataBytes[1] = (byte) (textAttr >> 8);
		dataBytes[2] = (byte) textAttr;

		byte[] messageBytes = encodeText(text);
		for (int i = 0; i < messageBytes.length; i++) {
			dataBytes[i + 3] = messageBytes[i];
		}

		dataBytes[103] = (byte) (textPos >> 16);
		dataBytes[104] = (byte) (textPos >> 8);
		dataBytes[105] = (byte) textPos;

		byte typeCode = (byte) 0x04;
		byte subType = (byte) 5;
		sendFrame(typeCode, subType, dataBytes);
	}

	/**
	 * Wraps the raw stream in a ChecksumPacketStream, which becomes output and receives every
	 * frame that sendFrame builds.
	 */
	public CommandEncoder(OutputStream sink) {
		super(new ChecksumPacketStream(sink));
	}

	/**
	 * Per-section state for sendNavigation: true means the last call had no data for that section,
	 * and all of them start false.
	 */
	private boolean laneCleared = false;
	private boolean hiPassCleared = false;
	private boolean routeCleared = false;
	private boolean safetyCleared = false;
	private boolean entriesCleared = false;

	/**
	 * Payload of 92 bytes, sent as type 2, subtype 0: five setting bytes, zeros at 5..19, the
	 * parking phone at 20..41 and the parking text at 42..91.
	 */
	@Override
	public void sendSetting(HudSetting setting) throws IOException {

		byte[] dataBytes = new byte[92];
		dataBytes[0] = setting.getAutoBrightByte();
		dataBytes[1] = setting.getBrightnessByte();
		dataBytes[2] = setting.getParkingByte();
		dataBytes[3] = setting.getParkingPhByte();
		dataBytes[4] = setting.getParkingTextByte();
		dataBytes[5] = (byte) 0;
		dataBytes[6] = (byte) 0;
		dataBytes[7] = (byte) 0;
		dataBytes[8] = (byte) 0;
		dataBytes[9] = (byte) 0;
		dataBytes[10] = (byte) 0;
		dataBytes[11] = (byte) 0;
		dataBytes[12] = (byte) 0;
		dataBytes[13] = (byte) 0;
		dataBytes[14] = (byte) 0;
		dataBytes[15] = (byte) 0;
		dataBytes[16] = (byte) 0;
		dataBytes[17] = (byte) 0;
		dataBytes[18] = (byte) 0;
		dataBytes[19] = (byte) 0;

		// The phone is written only when it is exactly 11 chars long, filling 22 bytes; otherwise
		// those bytes stay zero.
		if (setting.parkingPh != null && setting.parkingPh.length() == 11) {
			byte[] phoneBytes = encodeTextFixed(setting.parkingPh, 11);
			for (int i = 0; i < phoneBytes.length; i++) {
				dataBytes[i + 20] = phoneBytes[i];
			}
		}

		if (setting.parkingText != null) {
			// The text is cut or zero-padded to 25 chars, which is 50 bytes and ends exactly at
			// the last payload byte.
			byte[] addressBytes = encodeTextFixed(setting.parkingText, 25);
			for (int i = 0; i < addressBytes.length; i++) {
				dataBytes[i + 42] = addressBytes[i];
			}
		}

		// Sends the frame once and then waits 50 ms before returning; an interrupt prints the
		// stack trace and restores the interrupt flag.
		for (int i = 0; i < 1; i++) {
			sendFrame((byte) 2, (byte) 0, dataBytes);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
			}
		}
	}

}
