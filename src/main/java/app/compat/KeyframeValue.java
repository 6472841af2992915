package app.compat;

/**
 * The keyframe animation as the contents name it.
 */
public abstract class KeyframeValue<K, A> extends KeyframeAnimation<K, A> {
    public interface Listener extends AnimationListener {
    }
}
