package tv.danmaku.ijk.media.player;

/**
 * Stand-in for the video player library's IMediaPlayer (not served): only the listener
 * interfaces that the app sets.
 */
public interface IMediaPlayer {

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
