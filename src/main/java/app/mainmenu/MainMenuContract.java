/*
 * Main menu actions: start image picking, video capture and the two pickers, supply menu items,
 * and claim activity results.
 */
package app.mainmenu;

import android.content.Intent;

import app.model.CardInfo;
import app.model.MenuItemInfo;

import androidx.annotation.Nullable;

import java.util.List;

public interface MainMenuContract {

    void pickImages();

    void recordVideo();

    boolean handleActivityResult(int requestCode, int resultCode, @Nullable Intent data);

    List<MenuItemInfo> getEditItems();

    void openEditPicker();

    List<CardInfo> getCreateItems();

    void openCreatePicker();
}
