/*
 * Binds a list of Tool items to cells inflated from item_tool. Each bind sets the icon, the
 * background colour and the name from the tool at that position. It also installs a new click
 * listener that passes that tool to the ToolClickListener. A null list shows no cells, and a null
 * listener makes taps do nothing.
 */
package app.gif.maker.widget.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.gif.maker.ToolClickListener;
import app.gif.maker.model.Tool;

import com.landeza.gifmaker.R;

import java.util.List;

/**
 * Grid cells of the tools: the icon on the tool's colour and its name; a tap goes to the listener.
 */
public class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.ToolViewHolder> {
    private final List<Tool> tools;
    private final ToolClickListener listener;

    public ToolAdapter(List<Tool> tools, ToolClickListener listener) {
        this.tools = tools;
        this.listener = listener;
    }

    @Override
    public ToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView add the view itself while the view
        // still gets the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tool, parent, false);
        return new ToolViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ToolViewHolder holder, int position) {
        // Final so the anonymous listener captures the tool bound now; a recycled holder gets a
        // fresh listener on its next bind.
        final Tool tool = tools.get(position);
        holder.icon.setImageResource(tool.getIconRes());
        holder.itemView.setBackgroundColor(tool.getColor());
        holder.name.setText(tool.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onToolClick(tool);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tools == null ? 0 : tools.size();
    }

    public static class ToolViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public ToolViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
        }
    }
}
