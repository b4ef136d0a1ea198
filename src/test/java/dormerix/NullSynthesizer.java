/*
 * Provides a silent MIDI synthesizer that Java Sound finds through its device provider. It records
 * the key of every note-on message sent to any receiver it hands out, so tests can tell which tune
 * played. Phone.start names the Provider in the javax.sound.midi.Synthesizer property before the
 * emulator starts. Callers clear heard, wait, and then look for a note.
 */
package dormerix;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.sound.midi.Instrument;
import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.Patch;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Soundbank;
import javax.sound.midi.Synthesizer;
import javax.sound.midi.Transmitter;
import javax.sound.midi.VoiceStatus;
import javax.sound.midi.spi.MidiDeviceProvider;

/**
 * Stand-in for the sound device in tests: this machine has no audio line, so Java Sound's own
 * synthesizer cannot open. The host's MIDI player (MicroEmulator on Java Sound) plays into this
 * synthesizer instead, which makes no sound and keeps the notes it is sent.
 */
public final class NullSynthesizer implements Synthesizer {
    /** Keys of the note-on messages received since the last clear. */
    public static final Set<Integer> heard = Collections.synchronizedSet(new HashSet<Integer>());

    /**
     * MidiDevice.Info's constructor is protected, hence the empty anonymous subclass; the provider
     * and every device return this same instance.
     */
    private static final MidiDevice.Info INFO = new MidiDevice.Info("Null synthesizer", "Dormerix tests", "No sound", "1") { };
    /**
     * Only backs isOpen; receivers record notes whether or not the device is open.
     */
    private boolean open = false;

    /** Registered in META-INF/services and named by the javax.sound.midi.Synthesizer property. */
    public static final class Provider extends MidiDeviceProvider {
        public MidiDevice.Info[] getDeviceInfo() {
            return new MidiDevice.Info[] {INFO};
        }

        /**
         * Returns a new device for every request without checking the Info it is given; all
         * devices share the static heard set.
         */
        public MidiDevice getDevice(MidiDevice.Info info) {
            return new NullSynthesizer();
        }
    }

    public Receiver getReceiver() {
        return new Receiver() {
            public void send(MidiMessage message, long timeStamp) {
                // Only note-on short messages count, and getData1 is the note key, so the set
                // records which notes sounded, not how often. A note-on with velocity 0, which
                // MIDI treats as a note-off, is recorded too.
                if (message instanceof ShortMessage && ((ShortMessage) message).getCommand() == ShortMessage.NOTE_ON) {
                    heard.add(((ShortMessage) message).getData1());
                }
            }

            public void close() {
            }
        };
    }

    public MidiDevice.Info getDeviceInfo() { return INFO; }
    public void open() { open = true; }
    public void close() { open = false; }
    public boolean isOpen() { return open; }
    public long getMicrosecondPosition() { return -1; }
    /**
     * In Java Sound, -1 means no limit on receivers; 0 transmitters means none are offered.
     */
    public int getMaxReceivers() { return -1; }
    public int getMaxTransmitters() { return 0; }
    public List<Receiver> getReceivers() { return Collections.emptyList(); }
    public Transmitter getTransmitter() { return null; }
    public List<Transmitter> getTransmitters() { return Collections.emptyList(); }
    public int getMaxPolyphony() { return 16; }
    public long getLatency() { return 0; }
    public MidiChannel[] getChannels() { return new MidiChannel[0]; }
    public VoiceStatus[] getVoiceStatus() { return new VoiceStatus[0]; }
    public boolean isSoundbankSupported(Soundbank soundbank) { return false; }
    public boolean loadInstrument(Instrument instrument) { return false; }
    public void unloadInstrument(Instrument instrument) { }
    public boolean remapInstrument(Instrument from, Instrument to) { return false; }
    public Soundbank getDefaultSoundbank() { return null; }
    public Instrument[] getAvailableInstruments() { return new Instrument[0]; }
    public Instrument[] getLoadedInstruments() { return new Instrument[0]; }
    public boolean loadAllInstruments(Soundbank soundbank) { return false; }
    public void unloadAllInstruments(Soundbank soundbank) { }
    public boolean loadInstruments(Soundbank soundbank, Patch[] patches) { return false; }
    public void unloadInstruments(Soundbank soundbank, Patch[] patches) { }
}
