/*
 * A Hilt module in the singleton component that supplies the app database, the GIPHY Retrofit
 * service, and the repository and adapter built on them. The database and the service are
 * singletons. Every injection of MemeRepository or PickGifAdapter gets a new instance, but the
 * repositories share the one database and service.
 */
package inject;

import android.content.Context;

import androidx.room.Room;

import adapter.PickGifAdapter;
import api.GiphyApiService;

import com.landeza.gifmaker.R;
import com.landeza.gifmaker.data.MemeRepository;
import com.landeza.gifmaker.db.AppDatabase;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;

import javax.inject.Singleton;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app-wide objects of the meme and search screens: the database, the GIPHY service and what is built on them.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class AppModule {
    /** System property that, when set, replaces the string resource giphy_base_url as the GIPHY base URL. */
    public static final String GIPHY_BASE_URL_PROPERTY = "giphy.base.url";

    /**
     * All providers are static, so the module is never instantiated.
     */
    private AppModule() {
    }

    @Provides
    @Singleton
    public static AppDatabase provideAppDatabase(@ApplicationContext Context context) {
        return Room.databaseBuilder(context, AppDatabase.class, AppDatabase.NAME).build();
    }

    @Provides
    @Singleton
    public static GiphyApiService provideGiphyApiService(@ApplicationContext Context context) {
        // The system property wins when it is set; otherwise the string resource is used. Retrofit
        // rejects a base URL whose path does not end in a slash, so either value must end with
        // one.
        String baseUrl = System.getProperty(GIPHY_BASE_URL_PROPERTY, context.getString(R.string.giphy_base_url));
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(GiphyApiService.class);
    }

    @Provides
    public static MemeRepository provideMemeRepository(GiphyApiService api, AppDatabase db) {
        // The history DAO comes from the singleton database, so every repository reads and writes
        // the same table.
        return new MemeRepository(api, db.searchHistoryDao());
    }

    @Provides
    public static PickGifAdapter providePickGifAdapter() {
        // It is not scoped, so each injection point gets its own adapter.
        return new PickGifAdapter();
    }
}
