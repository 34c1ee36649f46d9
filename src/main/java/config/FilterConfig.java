package config;

import com.landeza.gifmaker.maker.filter.GPUImageFilterTools;

/**
 * One entry of the filter list: its label, its filter type (null for the original picture) and
 * the intensity 0..100 chosen with the seek bar.
 */
public class FilterConfig {
    public final String name;
    public final GPUImageFilterTools.FilterType filterType;
    /**
     * Starts at the middle of the 0..100 seek bar range; each entry keeps its own value.
     */
    public int progress = 50;

    public FilterConfig(String name, GPUImageFilterTools.FilterType filterType) {
        this.name = name;
        this.filterType = filterType;
    }
}
