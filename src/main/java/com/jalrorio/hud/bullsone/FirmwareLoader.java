/*
 * Loads a firmware image from the app's assets and tracks which of its 128-byte packets a device
 * has acknowledged. loadFirmware reads the image, counts packets and builds a 64-byte mask;
 * checkResponse ORs the device's 64 ack bytes with that mask and checks that all 512 bits are set.
 * loadFirmware must run first, since checkResponse reads the mask.
 */
package com.jalrorio.hud.bullsone;

import android.content.Context;
import android.content.res.AssetManager;

import com.jalrorio.api.ByteUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FirmwareLoader
{
  private Context context;
  public int packetCount;
  public final int DataSize = 128;
  public byte[] image = null;
  public byte[] ackBits = null;
  public byte[] mask;
  public int ackLength = 64;
  public int imageSize = -1;
  public int status = 0;
  
  public FirmwareLoader(Context context)
  {
    this.context = context;
  }
  
  public int getImageSize()
  {
    return this.imageSize;
  }
  
  public int loadFirmware(int type)
  {
    String path = "bin/";
    switch (type)
    {
    case 4:
      path = "bin/" + this.context.getString(R.string.versionCheck_FW_BULLSONE);
      break;
    default:
      break;
    }
    this.image = readAsset(this.context, path);
    if (this.image != null)
    {
      this.imageSize = this.image.length;
      // Ceiling division: 1000 bytes gives 7 full packets plus 1 partial, so 8; 1024 bytes gives
      // exactly 8.
      if (this.imageSize % DataSize == 0) {
        this.packetCount = this.imageSize / DataSize;
      } else {
        this.packetCount = this.imageSize / DataSize + 1;
      }
      // one bit per 128-byte packet: cleared for packets of the image, set beyond it
      this.mask = new byte[64];
      for (int i = 0; i < this.mask.length; i++) {
        this.mask[i] = -1;
      }
      // Packet n maps to bit n % 8 of byte n / 8, lowest bit first. For 10 packets, byte 0 becomes
      // 0 and byte 1 becomes 0xFC, clearing the bits for packets 8 and 9. The index stays inside
      // the mask only for fewer than 512 packets, at most 65,408 bytes.
      int i = 0;
      while (i < this.packetCount / 8)
      {
        this.mask[i] = 0;
        i += 1;
      }
      this.mask[i] = ((byte)(-1 << this.packetCount % 8));
      ByteUtils.dumpBits(this.mask);
      return this.imageSize;
    }
    return -1;
  }
  
  // true once the device has acknowledged every packet of the image
  public boolean checkResponse(byte[] response)
  {
    boolean complete = true;
    // Bytes 5 and 6 both equal to 1 mark an ack report; the 64 ack bytes follow from index 7, so
    // the response needs at least 71 bytes.
    if ((response[5] == 1) && (response[6] == 1))
    {
      if (this.image != null)
      {
        this.ackBits = new byte[this.ackLength];
        for (int i = 0; i < this.ackBits.length; i++) {
          this.ackBits[i] = response[(i + 7)];
        }
        ByteUtils.dumpBits(this.ackBits);
        for (int i = 0; i < this.ackLength; i++) {
          // Mask bits are set for slots beyond the image, so only real packets can leave a byte
          // short of 0xFF.
          this.ackBits[i] = ((byte)(this.ackBits[i] | this.mask[i]));
        }
        for (int i = 0; i < this.mask.length; i++) {
          if (-1 != this.ackBits[i]) {
            complete = false;
          }
        }
        return complete;
      }
      complete = false;
    }
    else
    {
      complete = false;
    }
    return complete;
  }
  
  public byte[] readAsset(Context context, String path)
  {
    byte[] data = null;
    AssetManager assets = context.getAssets();
    try
    {
      InputStream in = assets.open(path);
      data = new byte[in.available()];
      in.read(data);
      in.close();
    }
    catch (FileNotFoundException e) {}
    catch (IOException e) {}
    return data;
  }
  
  public void release()
  {
    if (this.image != null) {
      this.image = null;
    }
    if (this.ackBits != null) {
      this.ackBits = null;
    }
    if (this.mask != null) {
      this.mask = null;
    }
  }
}
