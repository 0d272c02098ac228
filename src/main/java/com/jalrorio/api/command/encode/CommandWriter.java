/*
 * Encodes head-up display commands as byte packets and writes them through a BasicPacketStream
 * wrapped around the given OutputStream. Each sender builds a channel byte, a command byte and a
 * payload, either through writeFrame for a big-endian number or writeRaw for a byte array, and
 * hands the result to output.writePacket. Text goes through encodeText, which emits one byte for
 * characters below 128 and two bytes from encodeHangul for the rest. sendNavigation drives most
 * senders, sends the whole set twice, and keeps two flags between calls that decide whether lane
 * and hi-pass data go out.
 */
package com.jalrorio.api.command.encode;

import com.jalrorio.api.hudbluetooth.HudSetting;
import com.jalrorio.api.naviservice.NaviData;
import com.jalrorio.api.naviservice.RouteData;
import com.jalrorio.api.naviservice.VoiceData;
import com.jalrorio.api.packet.stream.BasicPacketStream;

import java.io.IOException;
import java.io.OutputStream;

public class CommandWriter extends BaseCommandEncoder {

	/**
	 * mainChannel carries most numeric commands, laneChannel carries the lane and hi-pass
	 * payloads, and textCmd is used as the channel byte for text lines.
	 */
	protected byte	laneChannel				= 0x01;
	protected byte	clearCmd				= 0x02;
	protected byte	mainChannel				= 0x03;
	protected byte	textCmd					= 0x04;

	final protected byte cmdNone = 0;
	final protected byte cmdOne = 1;
	final protected byte laneDistanceCmd = 11;
	final protected byte hiPassCmd = 1;
	final protected byte startCmd = 20;
	final protected byte stopCmd = 22;
	final protected byte resetCmd = 21;
	final protected byte clockCmd = 14;
	final protected byte turnTypeCmd = 3;
	final protected byte turnDistanceCmd = 4;
	final protected byte nextTurnTypeCmd = 5;
	final protected byte nextTurnDistanceCmd = 6;
	final protected byte safeCodeCmd = 7;
	final protected byte safeDistanceCmd = 8;
	final protected byte speedLimitCmd = 9;
	final protected byte arrivalTimeCmd = 15;
	final protected byte speedCmd = 50;
	final protected byte hudCmd = 53;
	final protected byte cmdSeventeen = 17;
	final protected byte cmdOneX = 1;
	final protected byte	textCode	= 0x7A;
	final protected byte 	cmdTwentyOne = 15 + 6;
	
	/**
	 * Set at the end of sendNavigation to true when that call had no lane data, so the next call
	 * skips lanes unless new data arrives; starting false makes the first call send them.
	 * hiPassCleared works the same way for hi-pass data.
	 */
	private boolean laneCleared = false;
	private boolean hiPassCleared = false;

	public CommandWriter(OutputStream os) {
		super(new BasicPacketStream(os));
	}

	/**
	 * Packs three indices into 0x8000 | first<<10 | middle<<5 | last and returns the high byte
	 * first; for input 0 the indices become 2, 3 and 1, giving 0x8861, that is bytes 0x88 and
	 * 0x61.
	 */
	private static byte[] encodeHangul(char ch) {
		int h, m, t;
		// Inputs in this range set only the field at bit 10, and the next range sets only the
		// field at bit 5, with the other fields left zero.
		if (ch >= 34097 && ch <= 34126) {
			h = ch - 34097;
			h = h < 2 ? h + 2 : h < 4 ? h + 1 : h < 9 ? h - 1 : h < 19 ? h - 8
					: h < 30 ? h - 9 : h;
			ch = (char) (0x8000 + (h << 10));
		} else if (ch >= 34127 && ch <= 34147) {
			m = ch - 34127;
			m = m < 5 ? m + 3 : m < 11 ? m + 5 : m < 17 ? m + 7 : m + 9;
			ch = (char) (0x8000 + (m << 5));
		} else {
			// Splits the value as first = ch / 588, middle = (ch % 588) / 28 and last = ch % 28,
			// so 588 = 21 * 28 values share one first index.
			h = ch / 588;
			int _h = ch % 588;
			m = _h / 28;
			int _m = _h % 28;
			t = _m;
			_h = h;
			_m = m;
			_h = _h + 2;
			_m %= 21;
			// Remaps the middle index in blocks: 0..4 to 3..7, 5..10 to 10..15, 11..16 to 18..23,
			// 17..20 to 26..29.
			m = _m < 5 ? _m + 3 : _m < 11 ? _m + 5 : _m < 17 ? _m + 7 : _m + 9;
			// The last index 0..16 becomes 1..17 and 17..27 becomes 19..29, skipping 18.
			t = t < 17 ? t + 1 : t + 2;
			ch = (char) (0x8000 | (_h << 10) | (m << 5) | t);
		}
		return new byte[] { (byte) (ch >> 8), (byte) ch };
	}

	@Override
	public void applySetting(HudSetting hudsetting) throws IOException {
	      for ( int i = 0; i < 1; i++)
	      {
	        if(output != null)
	        {
	          try
	          {
	            Thread.sleep(50L);
	          }
	          catch (InterruptedException e)
	          {
	            e.printStackTrace();
	          }
	          if((hudsetting.parkingPhEnabled) || (hudsetting.parkingTextEnabled)) {
	          sendText(122,hudsetting.parkingPh + "    " + hudsetting.parkingText);
	          }
	          try {
	        	  Thread.sleep(50L);
	          } catch(InterruptedException e) {
	            e.printStackTrace();
	          }
	          sendSetting(hudsetting);
	        }
	      }
	    }

	@Override
	public void sendSetting(HudSetting hudsetting) throws IOException {
		writeFrame(mainChannel, hudCmd, hudsetting.getBrightness(), 1);
	}

	@Override
	public void sendCurrentSpeed(int speed) throws IOException {
		writeFrame(mainChannel, speedCmd, speed, 2);
	}

	public void sendClear() throws IOException {
		// Here clearCmd is the channel byte and cmdOne the command. Seven zero bytes plus those
		// two give a 9-byte packet, the same size writeFrame builds.
		byte[] data = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
		writeRaw(clearCmd, cmdOne, data);
	}

	public void sendReset() throws IOException {
		byte[] data = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
		writeRaw(mainChannel, resetCmd, data);
	}

	public void sendClock(int hours, int minutes) throws IOException {
		// Only the low 8 bits of each value are kept.
		byte[] data = { (byte) hours, (byte) minutes, 0x00, 0x00, 0x00, 0x00,
				0x00 };
		writeRaw(mainChannel, clockCmd, data);
	}

	public void sendStatus() throws IOException {
		if (output != null) {
			byte[] data = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
			writeRaw(mainChannel, (byte) 0x01, data);
		}
	}

	public void sendStart() throws IOException {
		byte[] data = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
		writeRaw(mainChannel, startCmd, data);
	}

	public void sendStop() throws IOException {
		if (output != null) {
			byte[] data = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
			writeRaw(mainChannel, stopCmd, data);
		}
	}

	/**
	 * Always builds 9 bytes, with the value at index 2 and the rest zero; data_size must be at
	 * most 7. Bits above data_size bytes are dropped.
	 */
	protected void writeFrame(byte chan, byte cmd, int data, int data_size)
			throws IOException {
		byte[] pkt = new byte[9];
		pkt[0] = chan;
		pkt[1] = cmd;
		// big-endian value in data_size bytes
		for (int i = 0; i < data_size; i++) {
			// A distance of 70000 with data_size 3 gives bytes 0x01, 0x11, 0x70.
			pkt[i + 2] = (byte) (data >> (data_size - 1 - i) * 8);
		}
		output.writePacket(pkt);
	}

	protected void writeRaw(byte chan, byte cmd, byte[] data)
			throws IOException {
		// The packet length follows the payload, so a 77-byte text payload gives 79 bytes.
		byte[] pkt = new byte[data.length + 2];
		pkt[0] = chan;
		pkt[1] = cmd;
		for (int i = 0; i < data.length; i++) {
			pkt[i + 2] = data[i];
		}
		output.writePacket(pkt);
	}

	public byte[] encodeText(String source) {
		if (source != null) {
			// Sized for two bytes per character and returned untrimmed, so unused bytes at the end
			// stay zero. "A가" gives 0x41, 0x88, 0x61, 0x00.
			byte[] buff = new byte[source.length() * 2];
			int length = 0;
			for (int b = 0; b < source.length(); b++) {
				if (source.charAt(b) >= 128) {
					// Subtracting 44032 makes '가' become 0 before encoding.
					byte[] tmp = encodeHangul((char) (source.charAt(b) - 44032));
					for (int i = 0; i < tmp.length; i++) {
						buff[length + i] = tmp[i];
					}
					length += tmp.length;
				} else {
					buff[length] = (byte) source.charAt(b);
					length++;
				}
			}
			return buff;
		}
		return null;
	}

	@Override
	public void sendText(int line_num, String _text, int _width) throws IOException {
		sendText(line_num, _text);
	}
	
	public void sendText(int line_num, String _text) throws IOException {
		if (_text != null) {
			line_num++;
			String text = _text;
			// A 40-character text becomes its first 35 characters plus "...", 38 in all, which
			// fits the 76 bytes at two bytes each.
			if (text.length() > 38) {
				text = text.substring(0, 35) + "...";
			}
			byte[] source = encodeText(text);
			// Bytes past the encoded text stay zero.
			byte[] myTextCmd = new byte[76 + 1]; // must be maximum 2 byte per Korean character
			for (int i = 0; (i < source.length) && (i < 76); ++i) {
				myTextCmd[i] = source[i];
			}
			writeRaw(textCmd, (byte) line_num, myTextCmd);
		}
	}

	@Override
	public void sendNavigation(NaviData naviData, int hour, int minute,
			int second) throws IOException {
		// A current event of type 931 always gets a distance of 1000.
		if(naviData.currentEvent.type == 931) {
	        naviData.currentEvent.type = 931;
	        naviData.currentEvent.distance  = 1000;
		}
	    sendCurrentSpeed(naviData.speed);
	    // Adds the current time of day in seconds to timeRemain; a negative timeRemain sends 0,
	    // which sendArrivalTime shows as 00:00.
	    sendArrivalTime(naviData.timeRemain < 0 ? 0 : naviData.timeRemain + (hour * 3600) + (minute * 60) + second);
	    sendTurnType(naviData.currentEvent.type);
	    sendNextTurnType(naviData.nextEvent.type);
	    sendTextCode(cmdTwentyOne, naviData.currentEvent.text);
	    sendTurnDistance(naviData.currentEvent.distance);
	    sendNextTurnDistance(naviData.nextEvent.distance);
	    sendSafeCode(naviData.safeCode);
	    sendSafeDistance(naviData.safeDistance);
	    sendSpeedLimit(naviData.limit);
	    
	    // The lanes are sent on the first call, on calls with lane data, and on the call right
	    // after one that had it. The same holds for the hi-pass data below.
	    if(!laneCleared || naviData.hasLane) {
		    sendLanes(naviData.toRouteData());
	    }
	    if(!hiPassCleared || naviData.hasHiPass) {
		    sendHiPass(naviData.toVoiceData());
	    }
	    // Runs once: after 300 ms the whole set is sent a second time. An interrupt is swallowed
	    // and the resend still happens.
	    for(int i = 0; i < 1; ++i )
	    {
	      try
	      {
	        Thread.sleep(300);
	      }
	      catch (InterruptedException e)
	      {
	      }
	      
	      sendCurrentSpeed(naviData.speed);
	      sendArrivalTime(naviData.timeRemain < 0 ? 0 : naviData.timeRemain + (hour * 3600) + (minute * 60) + second);
	      sendTurnType(naviData.currentEvent.type);
	      sendNextTurnType(naviData.nextEvent.type);
	      sendTextCode(cmdTwentyOne, naviData.currentEvent.text);
	      sendTurnDistance(naviData.currentEvent.distance);
	      sendNextTurnDistance(naviData.nextEvent.distance);
	      sendSafeCode(naviData.safeCode);
	      sendSafeDistance(naviData.safeDistance);
	      sendSpeedLimit(naviData.limit);
		  if(!laneCleared || naviData.hasLane) {
			    sendLanes(naviData.toRouteData());
		    }
		  if(!hiPassCleared || naviData.hasHiPass) {
			    sendHiPass(naviData.toVoiceData());
		    }
	    }
	    
	    
	    // Updated only after both passes, so both passes use the same lane and hi-pass decision.
	    laneCleared = !naviData.hasLane;
	    hiPassCleared = !naviData.hasHiPass;
	}

	public void sendTurnType(int type) throws IOException {
		// Zero is not sent. Safe code, safe distance and speed limit below are always sent.
		if(type != 0) 
		{
			writeFrame(mainChannel, turnTypeCmd, type, 2);
		}
	}
	
	public void sendNextTurnType(int type) throws IOException {
		if(type != 0)
			writeFrame(mainChannel, nextTurnTypeCmd, type, 2);
	}
	
	/**
	 * Distances use 3 bytes, so only values up to 16777215 are kept intact.
	 */
	public void sendTurnDistance(int distance) throws IOException {
		if(distance != 0)
			writeFrame(mainChannel, turnDistanceCmd, distance, 3);
	}
	
	public void sendNextTurnDistance(int distance) throws IOException {
		if(distance != 0) {
			writeFrame(mainChannel, nextTurnDistanceCmd, distance, 3);
		}
	}

	public void sendSafeCode(int code) throws IOException {
		writeFrame(mainChannel, safeCodeCmd, code, 2);
	}

	public void sendSafeDistance(int distance) throws IOException {
		writeFrame(mainChannel, safeDistanceCmd, distance, 2);
	}

	public void sendSpeedLimit(int limit) throws IOException {
		writeFrame(mainChannel, speedLimitCmd, limit, 1);
	}
	
	/**
	 * Seconds are dropped and hours wrap at 24: 90000 gives 25 % 24 = 1 hour and 1500 % 60 = 0
	 * minutes, sent as 01:00.
	 */
	public void sendArrivalTime(int data) throws IOException {
		byte[] myData = new byte[7]; 
	    int hour = (data / 3600) % 24;
	    int minute = (data / 60) % 60;
		myData[0] = (byte)hour;
		myData[1] = (byte)minute;
		writeRaw(mainChannel, arrivalTimeCmd, myData);
	}
	
	/**
	 * Unlike sendText, the line number is sent unchanged, and sendNavigation uses 21 here.
	 */
	public void sendTextCode(int line_no, String text) throws IOException {
		if(text != null) {
			byte[] source = encodeText(text.length() > 38 ? text.substring(0,35)+"..." : text);
			byte[] temp = new byte[76 + 1];
			for(int i = 0; i < source.length; i++) {
				if(i < 76)
					temp[i] = (byte) source[i];
			}
			writeRaw(textCmd, (byte) line_no, temp);
		}
	}
	
	/**
	 * The 31-byte payload holds the count at index 0, ids at 1..10, X values at 11..20 and Y
	 * values at 21..30. distance serves as that count, so it must be at most 10 and no larger than
	 * the three arrays.
	 */
	public void sendLanes(RouteData routeData) throws IOException {
		if(routeData != null) {
			byte[] temp = new byte[11 + 10 + 10];
		    temp[0] = (byte) routeData.distance;
		    for(int i = 0; i < routeData.distance; i++)
		    {
		      temp[(i + 1)] = (byte)routeData.pointIds[i];
		      temp[(i + 11)] = (byte)routeData.pointXs[i];
		      temp[(i + 21)] = (byte)routeData.pointYs[i];
		    }
		    writeRaw(laneChannel, (byte) 0, temp);
		    byte[] temp2 = new byte[7];
		    // Writes the clamp back into the caller's RouteData, then sends pointCount as two
		    // bytes, high byte first.
		    if(routeData.pointCount < 0) {
		    	routeData.pointCount = 0;
		    }
		    temp2[0] = (byte)(routeData.pointCount>>8 & 0xFF);
		    temp2[1] = (byte)(routeData.pointCount & 0xFF);
		    temp2[2] = 0x00;
		    temp2[3] = 0x00;
		    temp2[4] = 0x00;
		    temp2[5] = 0x00;
		    temp2[6] = 0x00;
		    writeRaw(mainChannel, laneDistanceCmd, temp2);
		}
	}
	
	/**
	 * Payload is the length byte followed by up to 30 data bytes, so length must be at most 30 and
	 * no larger than bytes.
	 */
	public void sendHiPass(VoiceData voiceData) throws IOException {
		if(voiceData != null) {
			byte[] temp = new byte[30 + 1];
			temp[0] = (byte) voiceData.length;
			for(int i = 0; i < voiceData.length; i++) {
				temp[i+1] = voiceData.bytes[i];
			}
			writeRaw(laneChannel, hiPassCmd, temp);
			if(voiceData.voiceId < 0) 
				return;
		}
	}
}
