/*
 * Keeps one shared set of player settings (role, unlocked roles, item counts, health, special and
 * beam counts) and stores them in record 1 of an RMS record store. The constructor opens the store
 * and reads that record if one exists; otherwise it writes the defaults as a new record. Each
 * setter updates one field and then rewrites record 1. The two list settings are kept as
 * comma-separated text: parseIntList turns them into int arrays on read, and intsToString turns
 * arrays back into text on write.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public final class GameConfig3 {

	private String storeName;

	private int role;

	private String unlockedRoles;

	private String itemCounts;

	private int health;

	private int specialCount;

	private int beamCount;

	private static GameConfig3 instance;

	/**
	 * The store is static and opened by the constructor; save assumes it is already open, so it
	 * only works after getInstance has run.
	 */
	private static javax.microedition.rms.RecordStore recordStore = null;

	/**
	 * Builds the instance on the first call, which is when the store is opened or created and the
	 * saved values are loaded.
	 */
	public final static GameConfig3 getInstance() {
		if(instance == null) {
			instance = new GameConfig3();
		}
		return instance;
	}

	private GameConfig3() {
		this.storeName = "AHQSLGAMEPRECONFIG";

		this.role = 0;
		this.unlockedRoles = "1,1,1,0,0";
		this.itemCounts = "0,0,2,3";
		this.health = 500;
		this.specialCount = 2;
		this.beamCount = 3;

		// Failure messages are gathered here and logged once in the finally block. If a read fails
		// partway, the fields already read keep their stored values and the rest keep the
		// defaults.
		String log = "";

		try {
			if(recordStore == null)
				recordStore = javax.microedition.rms.RecordStore.openRecordStore(storeName, true);

			// RMS 레벨 정보가 있으면 읽어들임, 없으면 생성
			if(recordStore.getNumRecords() > 0) {
				try {
					// Reads record 1 in the same order that save writes it: an int, two UTF
					// strings, then three ints. Changing either order breaks the other.
					ByteArrayInputStream bis = new ByteArrayInputStream(recordStore.getRecord(1));
					DataInputStream dis = new DataInputStream(bis);
					this.role = dis.readInt();
					this.unlockedRoles = dis.readUTF();
					this.itemCounts = dis.readUTF();
					this.health = dis.readInt();
					this.specialCount = dis.readInt();
					this.beamCount = dis.readInt();

					dis.close();
					bis.close();
				}
				catch(javax.microedition.rms.InvalidRecordIDException ibne) {
					log += ibne.getMessage() + "\n";
				}
				catch(javax.microedition.rms.RecordStoreNotOpenException ie) {
					log += ie.getMessage() + "\n";
				}
				catch(javax.microedition.rms.RecordStoreException re) {
					log += re.getMessage() + "\n";
				}
				catch(java.io.IOException ioe) {
					log += ioe.getMessage() + "\n";
				}
			}
			else {
				// An empty store gets the defaults as its first record, and later saves overwrite
				// it with setRecord on ID 1.
				save(true);
			}

		}
		catch(javax.microedition.rms.RecordStoreNotFoundException rnfe) {
			log += rnfe.getMessage() + "\n";
		}
		catch(javax.microedition.rms.RecordStoreFullException rfe) {
			log += rfe.getMessage() + "\n";
		}
		catch(javax.microedition.rms.RecordStoreException re) {
			log += re.getMessage() + "\n";
		}
		finally {
			if (!log.trim().equals("")) MathUtil.log("GAMECONFIG.java RMS : " + log);
		}
	}

	private void save(boolean isNew) {

		String str = "";
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);

			dos.writeInt(this.role);
			dos.writeUTF(this.unlockedRoles);
			dos.writeUTF(this.itemCounts);
			dos.writeInt(this.health);
			dos.writeInt(this.specialCount);
			dos.writeInt(this.beamCount);

			byte[] b = bos.toByteArray();
			// When isNew is true a record is added; otherwise record 1 is replaced. If no record 1
			// exists yet, that replacement throws InvalidRecordIDException, which is collected in
			// str.
			if(isNew) {
				recordStore.addRecord(b, 0, b.length);
			}
			else {
				recordStore.setRecord(1, b, 0, b.length);
			}

			dos.close();
			bos.close();
		}
		catch(java.io.IOException ioe) {
			str += ioe.getMessage() + "\n";
		}
		catch(javax.microedition.rms.InvalidRecordIDException ibne) {
			str += ibne.getMessage() + "\n";
		}
		catch(javax.microedition.rms.RecordStoreNotFoundException rnfe) {
			str += rnfe.getMessage() + "\n";
		}
		catch(javax.microedition.rms.RecordStoreException re) {
			str += re.getMessage() + "\n";
		}
		finally {
			// Logs the current field values whether or not the write succeeded.
			MathUtil.log("==DB====DB====DB====DB====DB====DB====DB====DB====DB==");
			MathUtil.log("== : " + role);
			MathUtil.log("== : " + unlockedRoles);
			MathUtil.log("== : " + itemCounts);
			MathUtil.log("== : " + health);
			MathUtil.log("== : " + specialCount);
			MathUtil.log("== : " + beamCount);
			MathUtil.log("==DB====DB====DB====DB====DB====DB====DB====DB====DB==");
			if (!str.trim().equals("")) MathUtil.log("GAMECONFIG.java save : " + str);
		}
	}

	/**
	 * Joins the values with commas and adds no trailing comma: {1,0,2} gives "1,0,2", and an empty
	 * array gives "".
	 */
	private static String intsToString(int[] ints) {
		String result = "";

		for(int i = 0; i < ints.length; i++) {
			result += (i < ints.length - 1) ? (ints[i] + ",") : ints[i] + "";
		}

		return result;
	}

	private static int[] parseIntList(String list) {
		Vector str = new Vector();
		int lastCut = 0;
		int nextCut = 0;
		int cutLen = ",".length();

		// Each pass takes the text up to the next comma, and an empty piece between two adjacent
		// commas becomes "". For example, "1,,2" gives "1", then "", then the remainder "2" is
		// added below.
		while(list.indexOf(",", lastCut) >= lastCut) {
			nextCut = list.indexOf(",", lastCut);

			if(nextCut == lastCut) {
				str.addElement("");
			}
			else {
				str.addElement(list.substring(lastCut, nextCut));
			}
			lastCut = nextCut + cutLen;
		}

		// The text after the last comma is always added, even when it is empty, so "1,2," yields
		// three pieces. Any empty piece reaches Integer.parseInt, which throws
		// NumberFormatException.
		if(lastCut < list.length()) {
			str.addElement(list.substring(lastCut));
		}
		else {
			str.addElement("");
		}

		String[] strings = new String[str.size()];
		str.copyInto(strings);
		int[] ints = new int[strings.length];
		for(int i = 0; i < ints.length; i++) {
			ints[i] = Integer.parseInt(strings[i]);
		}

		return ints;
	}

	public final int getSpecialCount() {
		return specialCount;
	}

	public final int getBeamCount() {
		return beamCount;
	}

	public final int[] getUnlockedRoles() {
		return parseIntList(unlockedRoles);
	}

	public final int[] getItemCounts() {
		return parseIntList(itemCounts);
	}

	/**
	 * The array is stored as text and parsed again by each getter, so every getUnlockedRoles call
	 * returns a new array.
	 */
	public final void setUnlockedRoles(int[] seq) {
		this.unlockedRoles = GameConfig3.intsToString(seq);
		this.save(false);
	}

	public final void setSpecialCount(int count) {
		this.specialCount = count;
		this.save(false);
	}

	public final void setItemCounts(int[] seq) {
		this.itemCounts = GameConfig3.intsToString(seq);
		this.save(false);
	}

	public final void setBeamCount(int count) {
		this.beamCount = count;
		this.save(false);
	}

	public final void setHealth(int health) {
		this.health = health;
		this.save(false);
	}

	public final void setRole(int role) {
		this.role = role;
		this.save(false);
	}

	/**
	 * Restores the same defaults the constructor uses and overwrites record 1.
	 */
	public final void resetDefaults() {
		try {
			role = 0;
			unlockedRoles = "1,1,1,0,0";
			itemCounts = "0,0,2,3";
			health = 500;
			specialCount = 2;
			beamCount = 3;

			this.save(false);
		} catch (Exception e)
		{
			MathUtil.log(e.getMessage());
		}
	}

	public final int getHealth() {
		return health;
	}

	public final int getRole() {
		return role;
	}

}
