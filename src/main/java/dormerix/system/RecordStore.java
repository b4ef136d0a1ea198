package dormerix.system;

import dormerix.core.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * A named store of the phone's record management system, read or written as a whole.
 */
public final class RecordStore {

	private String name;
	private DataInputStream input = null;
	private ByteArrayOutputStream bytes = null;
	private DataOutputStream output = null;

	private RecordStore(String name) {
		this.name = name;
	}

	/**
	 * Opens the store for reading what was last saved under the name.
	 */
	public static RecordStore openForRead(String name) {
		RecordStore store = new RecordStore(name);
		try {
			javax.microedition.rms.RecordStore rms = javax.microedition.rms.RecordStore.openRecordStore(name, false);
			if (rms.getNumRecords() > 0) {
				store.input = new DataInputStream(new ByteArrayInputStream(rms.getRecord(1)));
			}
			rms.closeRecordStore();
		} catch (Exception e) {
			// Nothing saved yet: no input stream.
		}
		return store;
	}

	/**
	 * Opens the store for writing; close() saves what was written, replacing what was there.
	 */
	public static RecordStore openForWrite(String name) {
		RecordStore store = new RecordStore(name);
		store.bytes = new ByteArrayOutputStream();
		store.output = new DataOutputStream(store.bytes);
		return store;
	}

	/**
	 * @return the saved data, or null when nothing was saved yet
	 */
	public DataInputStream getInputStream() {
		return input;
	}

	public DataOutputStream getOutputStream() {
		return output;
	}

	public void close() {
		if (output == null) {
			return;
		}
		try {
			javax.microedition.rms.RecordStore.deleteRecordStore(name);
		} catch (Exception e) {
			// Nothing to replace.
		}
		try {
			javax.microedition.rms.RecordStore rms = javax.microedition.rms.RecordStore.openRecordStore(name, true);
			byte[] data = bytes.toByteArray();
			rms.addRecord(data, 0, data.length);
			rms.closeRecordStore();
		} catch (Exception e) {
			Logger.log(4, "Saving " + name + " failed");
		}
		output = null;
	}
}
