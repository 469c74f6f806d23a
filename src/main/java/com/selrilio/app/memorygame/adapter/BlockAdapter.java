/*
 * Drives a memory-matching grid in a RecyclerView, where each cell shows one Block that stays face
 * down until tapped. The view holder's click handler keeps the game state in the adapter's fields:
 * tempBlock holds the first face-up card of a pair (-1 for none), isClickable locks the grid for
 * 500 ms while a wrong pair is shown, and totalMatched and totalMoves count progress.
 * onBindViewHolder redraws a cell from its Block's matched flag and from tempBlock, so a rebind
 * keeps the board consistent. The type string picks how a face is drawn: "Image" as a background
 * drawable, "String" as a string resource's text, and anything else as the raw integer.
 */
package com.selrilio.app.memorygame.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrilio.app.memorygame.R;
import com.selrilio.app.memorygame.activity.GamePlayActivity;
import com.selrilio.app.memorygame.entity.Block;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Random;

public class BlockAdapter extends RecyclerView.Adapter<BlockAdapter.MyViewHolder> {
    Context context;
    RecyclerView recyclerView;
    private ArrayList<Block> blocks;
    /**
     * Adapter position of the first card of the open pair, or -1 when no card is waiting for a
     * partner.
     */
    int tempBlock = -1;
    String type;
    int totalMatched = 0;
    public int totalMoves = 0;
    boolean isClickable = true;
    /**
     * Ten background colors, so cell colors repeat every ten positions.
     */
    int[] colorsArr = {R.color.color1, R.color.color2, R.color.color3, R.color.color4, R.color.color5, R.color.color6, R.color.color7, R.color.color8, R.color.color9, R.color.color10};


    public BlockAdapter(Context context, RecyclerView recyclerView, ArrayList<Block> blocks, String type) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.blocks = blocks;
        this.type = type;
        tempBlock = -1;
        totalMatched = 0;
        totalMoves = 0;
        // The colors are shuffled once per adapter and never again, so each new game gets a new
        // color layout while a cell keeps its color through rebinds.
        shuffleArray(colorsArr);
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view ..
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_block, parent, false);
        // create view holder object
        return new MyViewHolder(view);
    }

    public void onBindViewHolder(MyViewHolder holder, final int position) {
        GradientDrawable bgShape = (GradientDrawable) holder.rlParent.getBackground();
        // Position 13, for example, takes colorsArr[13 % 10], which is colorsArr[3]; the color
        // does not depend on the card's face.
        bgShape.setColor(context.getResources().getColor(colorsArr[position % colorsArr.length]));
        holder.tvItem.setText("");
        // A recycled view may still show another block's face or matched state, so both are set
        // again from this position's block.
        Block block = blocks.get(position);
        // A card is shown when it is already matched or when it is the first card of the open
        // pair.
        boolean faceUp = block.isMatched() || position == tempBlock;
        // Disabled views do not fire their click listener, so matched cards no longer reach
        // onClick.
        holder.tvItem.setEnabled(!block.isMatched());
        // For image cards a face-down cell gets background 0, which removes any drawable a
        // recycled view still carries.
        holder.tvItem.setBackgroundResource(faceUp && type.equalsIgnoreCase("Image") ? block.getResId() : 0);
        if (faceUp && type.equalsIgnoreCase("String")) {
            holder.tvItem.setText(context.getString(block.getResId()));
        } else if (faceUp && !type.equalsIgnoreCase("Image")) {
            // This covers "Number" levels, where the id is the value itself: 11 shows as "11".
            holder.tvItem.setText("" + block.getResId());
        }
    }

    @Override
    public int getItemCount() {
        return blocks.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvItem;
        RelativeLayout rlParent;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvItem = itemView.findViewById(R.id.tvItem);
            rlParent = itemView.findViewById(R.id.rlParent);
            tvItem.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view == tvItem) {
                // A tap counts only when the grid is unlocked and the card is not the one already
                // waiting; any other tap is ignored and adds no move.
                if (isClickable && tempBlock != getAdapterPosition()) {
                    // With no open pair, this card is revealed and remembered as the first one.
                    if (tempBlock == -1) {
                        if (type.equalsIgnoreCase("Image")) {
                            tvItem.setBackgroundResource(blocks.get(getAdapterPosition()).getResId());
                        } else if (type.equalsIgnoreCase("String")) {
                            tvItem.setText(context.getString(blocks.get(getAdapterPosition()).getResId()));
                        } else {
                            tvItem.setText("" + blocks.get(getAdapterPosition()).getResId());
                        }
                        tempBlock = getAdapterPosition();
                        playSound(R.raw.move);
                    } else {
                        // Cards match when their ids are equal, so each id must appear on exactly
                        // two cards.
                        if (blocks.get(tempBlock).getResId() == blocks.get(getAdapterPosition()).getResId()) {
                            if (type.equalsIgnoreCase("Image")) {
                                tvItem.setBackgroundResource(blocks.get(getAdapterPosition()).getResId());
                            } else if (type.equalsIgnoreCase("String")) {
                                tvItem.setText(context.getString(blocks.get(getAdapterPosition()).getResId()));
                            } else {
                                tvItem.setText("" + blocks.get(getAdapterPosition()).getResId());
                            }
                            tvItem.setEnabled(false);
                            // Both Blocks are marked matched so that later rebinds keep them face
                            // up and disabled.
                            blocks.get(tempBlock).setMatched(true);
                            blocks.get(getAdapterPosition()).setMatched(true);
                            // This lookup returns null when the first block's view is not
                            // currently laid out; it is then bound again from its block.
                            BlockAdapter.MyViewHolder holder = (MyViewHolder) recyclerView.findViewHolderForAdapterPosition(tempBlock);
                            if (holder != null) holder.tvItem.setEnabled(false);
                            else notifyItemChanged(tempBlock);
                            tempBlock = -1;
                            totalMatched++;
                            // The board is cleared when every pair is matched, for example after 6
                            // matches on 12 cards; createNewGame(true) then runs 500 ms later
                            // through a Handler on the thread that handled the tap.
                            if (totalMatched == blocks.size() / 2) {

                                playSound(R.raw.success);
                                Handler handler = new Handler();
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        ((GamePlayActivity) context).createNewGame(true);
                                    }
                                };
                                handler.postDelayed(runnable, 500);
                            } else {
                                playSound(R.raw.matched);
                            }
                        } else {
                            playSound(R.raw.move);
                            if (type.equalsIgnoreCase("Image")) {
                                tvItem.setBackgroundResource(blocks.get(getAdapterPosition()).getResId());
                            } else if (type.equalsIgnoreCase("String")) {
                                tvItem.setText(context.getString(blocks.get(getAdapterPosition()).getResId()));
                            } else {
                                tvItem.setText("" + blocks.get(getAdapterPosition()).getResId());
                            }
                            // On a wrong pair both cards stay face up, and every tap is ignored
                            // until the delayed runnable unlocks the grid.
                            isClickable = false;
                            Handler handler = new Handler();
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    isClickable = true;
                                    if (type.equalsIgnoreCase("Image")) {
                                        tvItem.setBackgroundResource(android.R.color.transparent);
                                        // The first card is hidden through its holder when it is
                                        // laid out; otherwise a rebind redraws it from its Block.
                                        BlockAdapter.MyViewHolder holder = (MyViewHolder) recyclerView.findViewHolderForAdapterPosition(tempBlock);
                                        if (holder != null) holder.tvItem.setBackgroundResource(android.R.color.transparent);
                                        else notifyItemChanged(tempBlock);
                                    } else {
                                        tvItem.setText("");
                                        BlockAdapter.MyViewHolder holder = (MyViewHolder) recyclerView.findViewHolderForAdapterPosition(tempBlock);
                                        if (holder != null) holder.tvItem.setText("");
                                        else notifyItemChanged(tempBlock);
                                    }
                                    // tempBlock is cleared only here, after the first card is
                                    // hidden, because the lookups above need its position.
                                    tempBlock = -1;
                                }
                            };
                            handler.postDelayed(runnable, 500);
                        }
                    }
                    NumberFormat numberFormat = new DecimalFormat("00");
                    // Every accepted tap counts as one move and is shown with at least two digits:
                    // 7 becomes "07", and 123 stays "123".
                    totalMoves++;
                    ((GamePlayActivity) context).tvMoves.setText(numberFormat.format(totalMoves));
                }
            }
        }
    }

    /**
     * Fisher–Yates shuffle in place: each step swaps position i with a random index from 0 to i.
     */
    private void shuffleArray(int[] ar) {
        Random rnd = new Random();
        for (int i = ar.length - 1; i > 0; i--) {
            int index = rnd.nextInt(i + 1);
            // Simple swap
            int temp = ar[index];
            ar[index] = ar[i];
            ar[i] = temp;
        }
    }

    public void playSound(int id) {
        MediaPlayer mediaPlayer = MediaPlayer.create(context, id);
        // MediaPlayer.create returns null when no player can be made, and the sound is then
        // skipped.
        if (mediaPlayer != null) {
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Each call gets its own player, which is released once it finishes so that
                    // overlapping sounds each free their own player.
                    mediaPlayer.release();
                }
            });
        }
    }

    /**
     * Callback that starts a new game, where win tells whether the board was cleared; onClick
     * calls createNewGame(true) on the GamePlayActivity directly when the board is cleared.
     */
    public interface OnGameChangeListener {
        void createNewGame(boolean win);
    }
}
