/*
 * Renders text according to a DrawData config. setData stores the config, stops any running
 * animation and calls notifyDataChange. That call applies view-level settings (shader, font style,
 * background, centering) and re-sets the last text. setText then wraps the text in spans built
 * from the config: one LayerSpan holding a layer object per LayerData, plus whole-text foreground
 * and background line drawers. Images are read from files under sourcePath through a 10-entry LRU
 * cache. Image layers, line drawers and the view background share that cache, and the paint
 * handlers use it through bitmapLoader.
 */
package com.talnevio.freefont.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.LruCache;
import android.view.animation.Animation;
import android.widget.TextView;

import com.talnevio.freefont.core.animation.A;
import com.talnevio.freefont.core.animation.Animation2IA;
import com.talnevio.freefont.core.animation.BaseAnimation2IA;
import com.talnevio.freefont.core.animation.ICanvasTransform;
import com.talnevio.freefont.core.animation.TA;
import com.talnevio.freefont.core.data.DrawData;
import com.talnevio.freefont.core.data.IndexParam;
import com.talnevio.freefont.core.data.LayerData;
import com.talnevio.freefont.core.data.LineData;
import com.talnevio.freefont.core.data.OffsetParam;
import com.talnevio.freefont.core.layer.BaseLayer;
import com.talnevio.freefont.core.layer.ClipDrawer;
import com.talnevio.freefont.core.layer.FontStyle;
import com.talnevio.freefont.core.layer.ILayer;
import com.talnevio.freefont.core.layer.ImgLayer;
import com.talnevio.freefont.core.layer.LayerSpan;
import com.talnevio.freefont.core.layer.MultiLayer;
import com.talnevio.freefont.core.layer.OffsetDrawer;
import com.talnevio.freefont.core.layer.PaintHandler;
import com.talnevio.freefont.core.layer.SourceLoader;
import com.talnevio.freefont.core.layer.TxtLayer;
import com.talnevio.freefont.core.linedrawer.Gravity;
import com.talnevio.freefont.core.linedrawer.LineImgBackgroundDrawer;
import com.talnevio.freefont.core.linedrawer.LineImgForegroundDrawer;
import com.talnevio.freefont.core.util.ColorUtil;

import java.io.File;

public class STextView extends ShadeTextView{
	/**
	 * Animation created by the last build that had an aniType; setData stops and clears it.
	 */
	private TA ta;
	private DrawData drawData;
	/**
	 * Raw text from the last setText call, kept so a config or path change can rebuild the spans
	 * from it.
	 */
	private CharSequence outTxt;
	/**
	 * Directory prefix that always ends with a separator once set; it stays null until
	 * setLocalSourcePath, and then getLocalFileName yields null.
	 */
	private String sourcePath;
	
	/**
	 * Holds up to 10 drawables keyed by source name; setLocalSourcePath empties it because the
	 * names are relative to the old path.
	 */
	private LruCache<String, Drawable> drawableLruCache = new LruCache<String, Drawable>(10);
	
	private SourceLoader<Drawable> drawableLoader = new SourceLoader<Drawable>() {

            @Override
            public Drawable loadByName(String sourceName) {
                Drawable bitmap = drawableLruCache.get(sourceName);
                // Only successful loads are cached, so a name whose file is missing is retried on
                // every call.
                if (bitmap == null) {
                    bitmap = Drawable.createFromPath(getLocalFileName(sourceName));
                    if (bitmap != null) {
                        drawableLruCache.put(sourceName, bitmap);
                    }
                }
                Drawable.ConstantState cs = bitmap == null ? null : bitmap.getConstantState();
                // Hands out a mutated copy so that color filters callers apply don't change the
                // cached drawable or other users of it; without a constant state the cached
                // instance itself is returned.
                return cs == null ? bitmap : cs.newDrawable().mutate();
            }
            
            public String getLocalFileName(String fileName) {
                return TextUtils.isEmpty(sourcePath) ? null : sourcePath + fileName;
            }
        };
        private SourceLoader<Bitmap> bitmapLoader = new SourceLoader<Bitmap>() {

            @Override
            public Bitmap loadByName(String sourceName) {
                // Goes through drawableLoader so bitmaps share the same cache; any drawable that
                // isn't a BitmapDrawable yields null.
                Drawable d = drawableLoader.loadByName(sourceName);
                if (d != null && d instanceof BitmapDrawable) {
                    return ((BitmapDrawable) d).getBitmap();
                } else {
                    return null;
                }
            }
        };
        
        private SourceLoader<Typeface> fontLoader = new SourceLoader<Typeface>() {

            @Override
            public Typeface loadByName(String sourceName) {
                // Always returns null, so any font name given to a PaintHandler resolves to no
                // typeface here.
                return null;
            }
        };
	
	public STextView(Context context) {
		this(context, null);
	}
	
	public STextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Missing sizes default to width 0 and height 1, and LayerSpan takes height first. For
	 * example, width null and height 40 give new LayerSpan(40, 0). Every span is set over the
	 * whole text, [0, length), as EXCLUSIVE_EXCLUSIVE.
	 */
	private SpannableStringBuilder buildString(DrawData data, CharSequence txt) {
		final Float width = data.width;
		final Float height = data.height;
		final float orignWidth = width == null ? 0 : width;
		final float orignHeight = height == null ? 1 : height;
		LayerSpan layerSpan = new LayerSpan(orignHeight, orignWidth);
		SpannableStringBuilder sb = new SpannableStringBuilder(txt);
		
		// 设置动画
		if (data.aniType != null) {
			// The animation from the previous build is stopped and replaced here.
			if (ta != null) {
				ta.stop();
			}
			// A BaseAnimation2IA supplies a canvas transform that the LayerSpan applies while
			// drawing. An Animation2IA supplies a view Animation for the whole view. Any other
			// result attaches nothing.
			ta = A.createTAByType(data.aniType, this);
			if (ta != null) {
				if (ta instanceof BaseAnimation2IA) {
					layerSpan.setCanvasTransform((ICanvasTransform) ta.getValue());
				} else if (ta instanceof Animation2IA) {
					setAnimation((Animation) ta.getValue());
				}
			}
		}
		
		// 渲染图层
		if (data.layers != null && data.layers.size() > 0) {
		    for (LayerData layerData : data.layers) {
		        // Layers are added in list order; createLayer builds nested layers recursively.
		        layerSpan.addLayer(createLayer(layerData));
                }
		    sb.setSpan(layerSpan, 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		// 整段文字前景渲染
		if (data.foreLayers != null && data.foreLayers.size() > 0) {
		    for (LineData l : data.foreLayers) {
		        Drawable drawable = null;
		        // An image name takes precedence over a color: with both, the color tints the
		        // image; with only a color, a flat ColorDrawable fills the area; with neither, no
		        // drawer is added.
		        if (!TextUtils.isEmpty(l.bitmap)) {
		            drawable = drawableLoader.loadByName(l.bitmap);
		            if (l.color != null) {
                                ColorUtil.filterDrawable(drawable, l.color);
                            }
		        } else if (l.color != null) {
		            drawable = new ColorDrawable(l.color);
		        }
		        if (drawable != null) {
		            // l.gravity must exactly name a Gravity constant, since Enum.valueOf throws
		            // otherwise.
		            LineImgForegroundDrawer fg = new LineImgForegroundDrawer(drawable, l.rh, Gravity.valueOf(l.gravity));
		                    sb.setSpan(fg, 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		        }
		    }
		}
		
		// 整段文字背景渲染
		if (data.backLayers != null && data.backLayers.size() > 0) {
		    for (LineData l : data.backLayers) {
		        Drawable drawable = null;
                        if (!TextUtils.isEmpty(l.bitmap)) {
                            drawable = drawableLoader.loadByName(l.bitmap);
                            if (l.color != null) {
                                ColorUtil.filterDrawable(drawable, l.color);
                            }
                        } else if (l.color != null) {
                            drawable = new ColorDrawable(l.color);
                        }
                        if (drawable != null) {
                            // Resolved the same way as the foreground entries above, but attached
                            // as a background line drawer.
                            LineImgBackgroundDrawer fg = new LineImgBackgroundDrawer(drawable, l.rh, Gravity.valueOf(l.gravity));
                                    sb.setSpan(fg, 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
		}
		return sb;
	}

        private ILayer createLayer(LayerData layerData) {
            // 类型: 0 文字, 1 图片, 2 多图层
            final BaseLayer layer;
            // Image layers fetch their drawables lazily by index through DrawableLoaderImpl, which
            // shares this view's cache.
            if (layerData.type == 1) {
                layer = new ImgLayer(new DrawableLoaderImpl(layerData, drawableLoader));
                
            } else if (layerData.type == 0) {
                layer = new TxtLayer();
            } else if (layerData.type == 2){
                // A composite layer holds its children built recursively, in list order.
                MultiLayer ml = new MultiLayer();
                layer = ml;
                if (layerData.layerDatas != null && layerData.layerDatas.size() > 0) {
                    for (int i = 0; i < layerData.layerDatas.size(); i++) {
                        ml.add(createLayer(layerData.layerDatas.get(i)));
                    }
                }
            } else {
                layer = null;
            }
            
            if(layerData.drawParam != null) {
                // When both are given, clipping wins and the offset parameters are ignored.
                if (layerData.drawParam.clipParam != null) {
                    layer.setDrawDispatcher(new ClipDrawer(layerData.drawParam.clipParam.span));
                } else if (layerData.drawParam.offsetParam != null) {
                    OffsetParam param = layerData.drawParam.offsetParam;
                    layer.setDrawDispatcher(new OffsetDrawer(param.positions, param.offsets));
                }
            }
            
            if (layerData.paintParam != null) {
                PaintHandler ph = new PaintHandler(layerData.paintParam, bitmapLoader, fontLoader);
                layer.setPaintHandler(ph);
            }
            
            // The transforms are applied in the order offset, scale, rotate, and each is skipped
            // when it has no effect.
            final float tx = layerData.offsetX;
            final float ty = layerData.offsetY;
            if (tx != 0 || ty != 0) {
                layer.offset(tx, ty);
            }
            final float sx = layerData.scale;
            // A scale of 0 or below is treated as unset, so an absent value never collapses the
            // layer; 1 is skipped as the identity.
            if (sx > 0 && sx != 1) {
                layer.scale(sx);
            }
            final float degress = layerData.degree;
            if (degress != 0) {
                layer.rotate(degress);
            }
            return layer;
        }
	
	/**
         * 配置信息
         */
	private void handleData(DrawData data) {
		if (data == null) {
			return ;
		}
		// 着色器
		if (data.shaderParam != null) {
		    final LayerData.PaintParam param = new LayerData.PaintParam();
		    param.shaderParam = data.shaderParam;
		    // Posted so that getWidth and getHeight are read later on the UI thread, giving the
		    // view a chance to be laid out; the shader then spans the whole view rect.
		    post(new Runnable() {
                      @Override
                      public void run() {
                          new PaintHandler(param, bitmapLoader, fontLoader).handlePaint(0, getPaint(), new RectF(0, 0, getWidth(), getHeight()));
                      }
                    });
		} else {
			// Clears a shader left by an earlier config that had one.
			getPaint().setShader(null);
		}
		
		// 字体修饰
		if (!TextUtils.isEmpty(data.fontStyle)) {
		    // The FontStyle ordinal is passed as the Typeface style int, so the order of
		    // FontStyle's constants decides the style applied.
		    setTypeface(getTypeface(), FontStyle.valueOf(data.fontStyle).ordinal());
		} else {
		    // Re-applies the typeface without a style argument, resetting any style set by an
		    // earlier config.
		    setTypeface(getTypeface());
		}
		
		// 大背景处理
		if (!TextUtils.isEmpty(data.bgImg)) {
                    Log.i("jjiis", "hasBitmap" + data.bgImg);
                    Drawable bgDrawable = drawableLoader.loadByName(data.bgImg);
                    if (!TextUtils.isEmpty(data.bgColor)) {
                        // bgColor tints the background image instead of being drawn as a color
                        // when both are set.
                        ColorUtil.filterDrawable(bgDrawable, ColorUtil.toInt(data.bgColor));
                    } 
                    setBackgroundDrawable(bgDrawable);
		} else if (!TextUtils.isEmpty(data.bgColor)) {
			setBackgroundColor(ColorUtil.toInt(data.bgColor));
		} else {
			// Removes a background left by an earlier config.
			setBackgroundDrawable(null);
		}
		setGravity(android.view.Gravity.CENTER);
	}
	
	public TA getTAnimation() {
		return ta;
	}
	
	public void notifyDataChange() {
		// handleData must run before setText, because setText rebuilds the spans from drawData.
		handleData(drawData);
		// 重新设置旧的文字
		
		if (outTxt != null && outTxt.length() > 0) {
			setText(outTxt);
		}
		// postInvalidate works from any thread, unlike invalidate.
		postInvalidate();
	}
	
	public void setData(DrawData data) {
		this.drawData = data;
		// The old animation is stopped before rebuilding so that it stops running when the new
		// config has no aniType.
		if (ta != null) {
			ta.stop();
			clearAnimation();
			ta = null;
		}
		notifyDataChange();
	}
	
	/**
	 * 设置图片之资源路径
	 */
	public void setLocalSourcePath(String p) {
		// p must be non-null. The separator lets names be concatenated directly: "res" plus
		// "a.png" gives "res/a.png".
		if (!p.endsWith(File.separator)) {
			p += File.separator;
		}
		drawableLruCache.evictAll();
		sourcePath = p;
		notifyDataChange();
	}
	
	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		outTxt = text;
		// Without a config the text is shown as given; with one it is wrapped in the spans built
		// from drawData.
		if (drawData == null) {
			super.setText(text, type);
		} else {
			super.setText(buildString(drawData, text), type);
		}
	}
	
	/**
	 * Supplies an image layer's drawable by index: the image at that index, tinted by the color at
	 * the same index if colors are present; otherwise a flat color; otherwise null.
	 */
	public class DrawableLoaderImpl implements ImgLayer.DrawableLoader{
	    private IndexParam<String> colors, imgs;
	    private SourceLoader<Drawable> bitmapSourceLoader;
	    public DrawableLoaderImpl(LayerData layerData, SourceLoader<Drawable> bitmapSourceLoader) {
	        colors = layerData.colors;
                imgs = layerData.imgs;
                this.bitmapSourceLoader = bitmapSourceLoader;
	    }
	    @Override
	    public Drawable getDrawable(int index) {
	        Drawable bitmap = null;
                if ((imgs != null && imgs.available())) {
                    bitmap = bitmapSourceLoader.loadByName(
                            imgs.getDataByIndex(index));
                    if (colors != null && colors.available()) {
                        // 滤镜
                        ColorUtil.filterDrawable(bitmap, ColorUtil.toInt(
                                colors.getDataByIndex(index)));
                    }
                } else if (colors != null && colors.available()) {
                    bitmap = new ColorDrawable(ColorUtil.toInt(
                            colors.getDataByIndex(index)));
                }
                return bitmap;
	    }
	    
	}
}
