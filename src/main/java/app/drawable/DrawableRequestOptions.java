package app.drawable;

import android.graphics.drawable.Drawable;

import transition.CrossFadeFactory;
import transition.TransitionFactory;

import com.bumptech.glide.TransitionOptions;

import androidx.annotation.NonNull;

/**
 * 专用于{@linkplain android.graphics.drawable.Drawable} 的{@linkplain TransitionOptions}
 *
 */

public final class DrawableRequestOptions extends TransitionOptions<DrawableRequestOptions, Drawable> {


    /**
     * 设置当前加载图片的{@linkplain TransitionFactory transition}
     *
     * @param transition transition
     * @return this
     */
    @NonNull
    public static DrawableRequestOptions withTransition(@NonNull TransitionFactory<Drawable> transition) {
        // Each static factory starts from a fresh options object.
        return new DrawableRequestOptions().transition(transition);
    }

    /**
     * 采用默认的淡入淡出动画加载
     */
    @NonNull
    public static DrawableRequestOptions withDefaultCrossFade() {
        // All cross-fade variants end in crossFadeFactory and then transition(). Changing that
        // method changes every one of them.
        return new DrawableRequestOptions().crossFadeDefault();
    }

    /**
     * 采用{@linkplain CrossFadeFactory} 淡入淡出加载
     *
     * @param duration 时间
     */
    @NonNull
    public static DrawableRequestOptions withCrossFadeDuration(int duration) {
        return new DrawableRequestOptions().crossFadeDuration(duration);
    }


    /**
     * 采用我构建的{@linkplain CrossFadeFactory} 进行淡入淡出加载
     *
     * @param builder builder
     */
    @NonNull
    public static DrawableRequestOptions withCrossFadeBuilder(@NonNull CrossFadeFactory.Builder builder) {
        return new DrawableRequestOptions().crossFadeBuilder(builder);
    }

    /**
     * 采用我构建的{@linkplain CrossFadeFactory} 进行淡入淡出加载
     *
     * @param factory factory
     */
    @NonNull
    public static DrawableRequestOptions withCrossFadeFactory(@NonNull CrossFadeFactory factory) {
        return new DrawableRequestOptions().crossFadeFactory(factory);
    }

    /**
     * 采用默认的时间进行淡入淡出加载
     *
     * @return this
     */
    @NonNull
    public DrawableRequestOptions crossFadeDefault() {
        // Uses the builder's own default duration.
        return crossFadeBuilder(new CrossFadeFactory.Builder());
    }

    /**
     * 采用自定义的的时间进行淡入淡出加载
     *
     * @param duration 时间
     * @return this
     */
    @NonNull
    public DrawableRequestOptions crossFadeDuration(int duration) {
        // The builder builds one CrossFadeFactory per call. Nothing is cached between calls.
        return crossFadeBuilder(new CrossFadeFactory.Builder(duration));
    }

    /**
     * 采用{@linkplain CrossFadeFactory.Builder} 淡入淡出加载
     *
     * @param duration {@linkplain CrossFadeFactory.Builder} builder
     * @return this
     */
    @NonNull
    public DrawableRequestOptions crossFadeBuilder(@NonNull CrossFadeFactory.Builder duration) {
        // The builder is built immediately, so later changes to it do not affect these options.
        return crossFadeFactory(duration.build());
    }

    /**
     * 采用{@linkplain CrossFadeFactory} 淡入淡出加载
     *
     * @param factory {@linkplain CrossFadeFactory} factory
     * @return this
     */
    @NonNull
    public DrawableRequestOptions crossFadeFactory(@NonNull CrossFadeFactory factory) {
        // Replaces any transition set earlier on these options.
        return transition(factory);
    }
}
