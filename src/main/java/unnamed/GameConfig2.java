/*
 * Keeps the game's saved settings (a configured flag, the unlocked stage, money, vibration and a
 * finished flag) as five ints in record 1 of one RMS record store, reached through a single lazily
 * created instance. The constructor opens or creates the store, then either loads record 1 or, if
 * the store is empty, adds a record holding the default zeros. Each setter changes one field in
 * memory and then rewrites the whole record through writeConfig. Errors are gathered into a
 * message string and logged rather than thrown.
 */
package unnamed;

import javax.microedition.rms.RecordStoreNotOpenException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.InvalidRecordIDException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class GameConfig2 {
    private static GameConfig2 instance;
    private String recordName = "AHQSLGAMECONFIG";
    /**
     * The configured and finished flags count as true only when exactly 1; 0 means false.
     */
    private int configured = 0;
    private int unlockedStage = 0;
    private int money = 0;
    private int vibration = 0;
    private int finished = 0;
    /**
     * Static, so the store is opened once and reused; the constructor opens it only while it is
     * still null.
     */
    private static RecordStore recordStore = null;

    private GameConfig2() {
        ByteArrayInputStream inputStream;
        DataInputStream dataInputStream;
        String message = "";
        try {
            try {
                if (recordStore == null) {
                    recordStore = RecordStore.openRecordStore(recordName, true);
                }
                // An empty store means a first run, so the defaults are added as a new record. In
                // a fresh MIDP store that record gets id 1, the id every later getRecord and
                // setRecord call uses.
                if (recordStore.getNumRecords() > 0) {
                    try {
                        inputStream = new ByteArrayInputStream(recordStore.getRecord(1));
                        dataInputStream = new DataInputStream(inputStream);
                        // The read order must match the write order in writeConfig, because the
                        // record is just five ints in a row with no field tags.
                        configured = dataInputStream.readInt();
                        unlockedStage = dataInputStream.readInt();
                        money = dataInputStream.readInt();
                        vibration = dataInputStream.readInt();
                        finished = dataInputStream.readInt();
                        dataInputStream.close();
                        inputStream.close();

                    } catch (InvalidRecordIDException e) {
                        message += e.getMessage() + "\n";
                    } catch (RecordStoreNotOpenException e) {
                        message += e.getMessage() + "\n";
                    } catch (RecordStoreException e) {
                        message += e.getMessage() + "\n";
                    } catch (IOException e) {
                        message += e.getMessage() + "\n";
                    }
                } else {
                    writeConfig(true);
                }
            } catch (RecordStoreNotFoundException e) {
                message += e.getMessage() + "\n";
            } catch (RecordStoreFullException e) {
                message += e.getMessage() + "\n";
            } catch (RecordStoreException e) {
                message += e.getMessage() + "\n";
                // Leaves the constructor early with all fields still zero; the finally block still
                // runs and logs the message.
                return;
            }
        }  finally {
            // Only a non-blank message is logged, so a clean load logs nothing.
            if (!message.trim().equals("")) {
                MathUtil.log("GAMECONFIG.java RMS : " + message);
            }
        }
    }

    public static GameConfig2 getInstance() {
        if (instance == null) {
            instance = new GameConfig2();
        }
        return instance;
    }

    /**
     * Packs the five fields into 20 bytes as big-endian ints. It adds them as a new record when
     * isFirstTime is set and otherwise overwrites record 1.
     */
    private void writeConfig(boolean isFirstTime) {
        ByteArrayOutputStream outputStream;
        byte[] data;
        DataOutputStream dataOutputStream;
        String message = "";
        try {
            try {
                outputStream = new ByteArrayOutputStream();
                dataOutputStream = new DataOutputStream(outputStream);
                dataOutputStream.writeInt(configured);
                dataOutputStream.writeInt(unlockedStage);
                dataOutputStream.writeInt(money);
                dataOutputStream.writeInt(vibration);
                dataOutputStream.writeInt(finished);
                data = outputStream.toByteArray();
                if (isFirstTime) {
                    recordStore.addRecord(data, 0, data.length);
                } else {
                    recordStore.setRecord(1, data, 0, data.length);
                }
                dataOutputStream.close();
                outputStream.close();
            } catch (IOException e) {
                message += e.getMessage() + "\n";
            } catch (InvalidRecordIDException e) {
                message += e.getMessage() + "\n";
            } catch (RecordStoreNotFoundException e) {
                message += e.getMessage() + "\n";
            } catch (RecordStoreException e) {
                message += e.getMessage() + "\n";
            }
        }  finally {
            // Runs after every attempt, whether or not it succeeded, and dumps the in-memory
            // values between two marker lines.
            MathUtil.log("==DB====DB====DB====DB====DB====DB====DB====DB====DB==");
            MathUtil.log(configured + "");
            MathUtil.log(unlockedStage + "");
            MathUtil.log(money + "");
            MathUtil.log(vibration + "");
            MathUtil.log(finished + "");
            MathUtil.log("==DB====DB====DB====DB====DB====DB====DB====DB====DB==");
            if (!message.trim().equals("")) {
                MathUtil.log("GAMECONFIG.java save : " + message);
            }
        }
        // After any later write while configured is still 0, the flag is set to 1 and the record
        // is written again; that second pass sees 1 and stops. On a fresh store, setMoney(50)
        // first writes {0,0,50,0,0} and then {1,0,50,0,0}.
        if (!isFirstTime && configured == 0) {
            configured = 1;
            writeConfig(false);
        }
    }

    public final boolean isConfigured() {
        return (configured == 1);
    }

    public final boolean isFinished() {
        return finished == 1;
    }

    /**
     * Sets finished to 1 whatever the argument is, then saves.
     */
    public final void markFinished(boolean mark) {
        finished = 1;
        writeConfig(false);
    }

    public final void setUnlockedStage(int stage) {
        unlockedStage = stage;
        writeConfig(false);
    }

    public final void setMoney(int money) {
        this.money = money;
        writeConfig(false);
    }

    public final int getUnlockedStage() {
        return unlockedStage;
    }

    public final int getMoney() {
        return money;
    }

    /**
     * Zeroes the progress fields and writes them while configured keeps its current value, then
     * clears configured only in memory. The next setter therefore writes twice and puts 1 back on
     * disk. GameConfig3 defaults are reset last, and any exception here is logged.
     */
    public final void reset() {
        try {
            unlockedStage = 0;
            money = 0;
            vibration = 0;
            finished = 0;
            writeConfig(false);
            configured = 0;
            GameConfig3.getInstance().resetDefaults();
        } catch (Exception e) {
            MathUtil.log(e.getMessage());
        }
    }

}
