package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

/**
 * Plays the music tracks /music/<track>.mid through javax.microedition.media. Without a sound
 * device the failure is logged and the game goes on silent.
 */
public final class AudioManager implements PlayerListener {
    private static AudioManager instance;
    private Player player;
    private boolean ended;

    public static AudioManager getInstance() {
        if (instance == null) {
            instance = new AudioManager();
        }
        return instance;
    }

    /**
     * Returns the manager itself, not the MMAPI Player.
     */
    public final AudioManager getPlayer() {
        return this;
    }

    public final void play(int track, int volume) {
        // Any previous track is closed first, so at most one Player is open.
        stop();
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream("/music/" + track + ".mid"), "audio/midi");
            // Listens for END_OF_MEDIA so getPosition can report an ended track.
            player.addPlayerListener(this);
            player.realize();
            VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
            if (control != null) {
                // A missing VolumeControl leaves the device's default volume. setLevel takes 0 to
                // 100.
                control.setLevel(volume);
            }
            player.start();
        } catch (Exception e) {
            MathUtil.log("AudioManager.play : " + e);
            // Closes a half-built player, so a failed play leaves the same state as stop and
            // getPosition gives 0.
            stop();
        }
    }

    public final void stop() {
        if (player != null) {
            player.close();
            player = null;
        }
        // Reset so a new track never inherits the ended flag.
        ended = false;
    }

    /**
     * The player's state as MMAPI numbers it; a track that has ended reports PREFETCHED (300), as
     * the MMAPI says, even where the runtime closes the player at its end.
     */
    public final int getPosition() {
        return player == null ? 0 : ended ? Player.PREFETCHED : player.getState();
    }

    public final void playerUpdate(Player p, String event, Object data) {
        if (PlayerListener.END_OF_MEDIA.equals(event)) {
            ended = true;
        }
    }
}
