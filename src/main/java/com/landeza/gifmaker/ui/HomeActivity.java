/*
 * Home screen with two grids filled from the presenter: create cards in two columns and edit items
 * in four. A card tap becomes a presenter call chosen by its action number. An edit item either
 * opens the files screen or starts the media picker with its action. Results of started activities
 * go to the presenter first. The presenter is made in onCreate and must exist before any tap or
 * result. Both adapters are inner classes, so their click listeners can call the activity's
 * handlers.
 */
package com.landeza.gifmaker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.AdapterMainBinding;
import app.binding.FunctionItemBinding;
import app.mainmenu.MainMenuPresenter;
import app.model.CardInfo;
import app.model.MenuItemInfo;

import com.landeza.gifmaker.EzMediaPickerActivity;
import com.landeza.gifmaker.MyFilesActivity;
import com.landeza.gifmaker.R;

import java.util.List;

/**
 * The home screen: the create cards and the edit items of the main menu; every tap goes to the
 * presenter or to the picker of the tool.
 */
public class HomeActivity extends Hilt_HomeActivity {
    /** Action id of the "my files" edit item. */
    public static final int ACTION_MY_FILES = 21;

    /**
     * Set in onCreate and read by the click handlers and onActivityResult.
     */
    public MainMenuPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Made before the adapters, because both lists come from it.
        presenter = new MainMenuPresenter(this);

        RecyclerView createList = findViewById(R.id.create_list);
        createList.setLayoutManager(new GridLayoutManager(this, 2));
        createList.setAdapter(new CreateAdapter(presenter.getCreateItems()));

        RecyclerView editList = findViewById(R.id.edit_list);
        editList.setLayoutManager(new GridLayoutManager(this, 4));
        editList.setAdapter(new EditAdapter(presenter.getEditItems()));
    }

    /**
     * Actions 0 to 3 map to picking images, the create picker, the edit picker and recording; any
     * other value is ignored.
     */
    public void onCreateItemClick(CardInfo card) {
        switch (card.action) {
            case 0:
                presenter.pickImages();
                break;
            case 1:
                presenter.openCreatePicker();
                break;
            case 2:
                presenter.openEditPicker();
                break;
            case 3:
                presenter.recordVideo();
                break;
            default:
                break;
        }
    }

    public void onEditItemClick(MenuItemInfo item) {
        if (item.action == ACTION_MY_FILES) {
            startActivity(new Intent(this, MyFilesActivity.class));
        } else {
            // Every other action number goes unchanged to the media picker as its argument.
            EzMediaPickerActivity.start(this, item.action);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter returns whether it handled the result, and only results it leaves
        // unhandled fall through to the default handling.
        if (!presenter.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public class CreateAdapter extends RecyclerView.Adapter<CreateAdapter.Holder> {
        public final List<CardInfo> items;

        public CreateAdapter(List<CardInfo> items) {
            this.items = items;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent for its layout params but not attached, since
            // RecyclerView attaches holders itself.
            return new Holder(FunctionItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            CardInfo card = items.get(position);
            holder.binding.functionContainer.setBackgroundResource(card.background);
            holder.binding.functionTitle.setText(card.title);
            holder.binding.functionSummary.setText(card.summary);
            // The listener is set again on each bind, so a recycled holder reports the card it now
            // shows.
            holder.itemView.setOnClickListener(v -> onCreateItemClick(card));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Keeps the binding so that binds reach the views without lookups.
         */
        public class Holder extends RecyclerView.ViewHolder {
            public final FunctionItemBinding binding;

            public Holder(FunctionItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    public class EditAdapter extends RecyclerView.Adapter<EditAdapter.Holder> {
        public final List<MenuItemInfo> items;

        public EditAdapter(List<MenuItemInfo> items) {
            this.items = items;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Same inflation as the create cards, with the edit item layout.
            return new Holder(AdapterMainBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            MenuItemInfo item = items.get(position);
            holder.binding.image.setImageResource(item.icon);
            holder.binding.title.setText(item.title);
            holder.itemView.setOnClickListener(v -> onEditItemClick(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            public final AdapterMainBinding binding;

            public Holder(AdapterMainBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
