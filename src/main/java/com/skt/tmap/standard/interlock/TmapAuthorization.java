/*
 * Parcelable set of key ranges with expiry dates plus a current key, sent to checkTmapAuthority.
 * Instances are built from a parcel, since the no-argument constructor is private. checkValidity
 * accepts the current key when it falls within a range whose date has not passed.
 */
package com.skt.tmap.standard.interlock;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public final class TmapAuthorization
    implements Parcelable
{
    private TmapAuthorization()
    {
        maxKeys = null;
        minKeys = null;
        validDates = null;
    }

    TmapAuthorization(Parcel parcel)
    {
        readFromParcel(parcel);
    }

    // Returns whether today (yyyyMMdd) is not later than the given date.
    private static boolean CheckValidDay(String s)
    {
        Calendar calendar = Calendar.getInstance();
        // Calendar fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH, so the +1 gives
        // the calendar month. Padding to 4, 2 and 2 digits builds an 8-digit number that orders
        // the same way as the date, so s must use the same form and parse as an int.
        int i = calendar.get(1);
        int j = calendar.get(2) + 1;
        int k = calendar.get(5);
        String s1 = String.valueOf(String.format("%04d", new Object[] {
            Integer.valueOf(i)
        })) + String.format("%02d", new Object[] {
            Integer.valueOf(j)
        }) + String.format("%02d", new Object[] {
            Integer.valueOf(k)
        });
        if(Integer.parseInt(s1) <= Integer.parseInt(s))
	{
            return true;
	} 
	else
	{
            return false;
	}
    }

    private static boolean IsIntegerString(String s)
    {
	try {
		Integer.parseInt(s);
	} catch (NumberFormatException nfe) {
		return false;
	}

	return true;
    }

    private void readFromParcel(Parcel parcel)
    {
        keyLength = parcel.readInt();
        // Arrays are allocated and filled only for a positive count, matching writeToParcel, which
        // writes each array only when it is non-null. readStringArray fills the preallocated
        // arrays in place.
        if(keyLength > 0)
        {
            minKeys = new String[keyLength];
            maxKeys = new String[keyLength];
            validDates = new String[keyLength];
            parcel.readStringArray(minKeys);
            parcel.readStringArray(maxKeys);
            parcel.readStringArray(validDates);
        }
        currentKey = parcel.readString();
    }

    boolean checkValidity()
    {
        // Without the arrays, as after reading a zero or negative count, nothing can match and the
        // key is rejected.
        if(maxKeys == null || minKeys == null || validDates == null)
            return false;
        boolean flag = false;
        int i = 0;
        do
        {
            if(i >= keyLength)
                break;
            boolean flag1 = IsIntegerString(currentKey);
            flag = false;
            // The range test runs when the key parses as an int or when its length equals that of
            // the range's lower or upper bound.
            if(flag1 || currentKey.length() == minKeys[i].length() || 
                currentKey.length() == maxKeys[i].length())
            {
                // Case-insensitive lexicographic comparison. For current key "b5" with bounds "A0"
                // and "C9", b5 >= A0 and b5 <= C9 both hold, so the range matches if its date
                // check passes.
                int j = currentKey.compareToIgnoreCase(minKeys[i]);
                flag = false;
                if(j >= 0 && currentKey.compareToIgnoreCase(maxKeys[i]) <= 0)
                {
                    boolean flag2 = CheckValidDay(validDates[i]);
                    flag = false;
                    // The first range that passes both checks returns true at once; if none does,
                    // the loop ends and false is returned.
                    if(flag2)
                        return true;
                }
            }
            i++;
        } while(true);
        return flag;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeInt(keyLength);
        if(minKeys != null)
            parcel.writeStringArray(minKeys);
        if(maxKeys != null)
            parcel.writeStringArray(maxKeys);
        if(validDates != null)
            parcel.writeStringArray(validDates);
        parcel.writeString(currentKey);
    }

    public static final android.os.Parcelable.Creator<TmapAuthorization> CREATOR = new android.os.Parcelable.Creator<TmapAuthorization>() {

        public TmapAuthorization createFromParcel(Parcel parcel)
        {
            return new TmapAuthorization(parcel);
        }

        public TmapAuthorization[] newArray(int i)
        {
            return new TmapAuthorization[i];
        }

    };
    private String currentKey;
    private int keyLength;
    private String maxKeys[];
    private String minKeys[];
    private String validDates[];
}
