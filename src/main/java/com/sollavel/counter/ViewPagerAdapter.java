/*
 * Shows a list of Counter objects as pages. Each page has the count, an editable name and plus and
 * minus meter views. A plus or minus click changes the counter at
 * MainActivity.counterCurrentPosition, using that counter's own increments when
 * MainActivity.swipeControl is set and MainActivity's defaults otherwise. setUpCounterText then
 * sets the text color and calls notifyDataSetChanged, so onBindViewHolder rewrites the text,
 * adding the "/limit" part when a limit is set. Typing into the count field and pressing done
 * opens a confirm dialog. Holders share static MainActivity flags (doNotClick, menuOpened,
 * swipeControl) and the adapter's single currentNumberMemory.
 */
package com.sollavel.counter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollavel.counter.materpickers.MeterViewMinus;
import com.sollavel.counter.materpickers.MeterViewPlus;

import java.util.ArrayList;

public class ViewPagerAdapter extends RecyclerView.Adapter<ViewPagerAdapter.MyViewHolder> {
    private final
    Context context;
    /**
     * The list is changed in place by the holders, and adapter positions index straight into it,
     * so its order must match what is shown.
     */
    public ArrayList<Counter> counterList;
    /**
     * Reassigned on every bind, so it always points at the holder bound most recently, not at the
     * page on screen.
     */
    public MyViewHolder holder;
    /**
     * One value for all holders: a tap on any count field overwrites it, and both dialog buttons
     * read it back.
     */
    int currentNumberMemory;


    public ViewPagerAdapter(Context context, ArrayList<Counter> counterList) {
        this.context = context;
        this.counterList = counterList;
        // counterList.get(0) throws IndexOutOfBoundsException on an empty list, so the adapter
        // needs at least one counter when it is built.
        Log.i("trableee", "IN COUNTER VIEW PAGER " + counterList.get(0).getCoutionClr());
    }

    @Override
    public ViewPagerAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_view, viewGroup, false);

        return new MyViewHolder(v);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        this.holder = holder;

        // Only the values the meter views display are chosen here; counterPlus and counterMinus
        // check swipeControl again when they apply the step.
        if (MainActivity.swipeControl) {
            holder.plusButton.setValue(counterList.get(position).incrementPlus);
            holder.minusButton.setValue(counterList.get(position).incrementMinus);
        } else {
            holder.plusButton.setValue(MainActivity.defaultPlus);
            holder.minusButton.setValue(MainActivity.defaultMinus);
        }

        // Whether the limit format is used depends on the counter being bound.
        if (counterList.get(position).counterLimitIsSetUp == true) {

            String stringCounter = String.valueOf(counterList.get(position).counter);
            String stringLmit = "/" + String.valueOf(counterList.get(position).getCounterLimit());

            // The size is in pixels and spans do not change it, so repeated binds of one holder
            // keep the same base size.
            float oldTextSize = holder.countNumber.getTextSize();

            // counter at full size, limit at half size
            SpannableString counterSS = new SpannableString(stringCounter);
            counterSS.setSpan(new AbsoluteSizeSpan((int) oldTextSize), 0, stringCounter.length(), 0);

            SpannableString lmitSS = new SpannableString(stringLmit);
            // The cast runs before the division. For example, a 47.5px size becomes 47, and the
            // limit is drawn at 23px.
            lmitSS.setSpan(new AbsoluteSizeSpan((int) oldTextSize / 2), 0, stringLmit.length(), 0);

            // For counter 42 and limit 100 this builds "42 /100", with "/100" at half size.
            CharSequence superCS = TextUtils.concat(counterSS, " ", lmitSS);
            holder.countNumber.setText(superCS);
        } else {
            // Without a limit the value is set as plain text and the color is left as it was.
            holder.countNumber.setText(String.valueOf(counterList.get(position).counter));


        }


        holder.counterName.setText(String.valueOf(counterList.get(position).name));


        // Any name other than the default one is drawn at 34sp, and the default one at the
        // layout's size, also in a holder that showed another name before.
        if (!String.valueOf(holder.counterName.getText()).equalsIgnoreCase(context.getString(R.string.counter_default_name))) {
            holder.counterName.setTextSize(34);
        } else {
            // defaultNameSize was read in pixels, so COMPLEX_UNIT_PX restores it exactly, while
            // the 34 above is in sp.
            holder.counterName.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultNameSize);
        }

    }

    public int getItemCount() {
        return counterList.size();
    }

    /**
     * Listeners are attached once per item view. Each one looks up its counter by position when
     * the event fires, because one holder is rebound to different counters over time.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


        EditText counterName;
        float defaultNameSize;

        EditText countNumber;

        MeterViewPlus plusButton;
        MeterViewMinus minusButton;


        public MyViewHolder(final View itemView) {
            super(itemView);
            plusButton = itemView.findViewById(R.id.plusButtom);
            minusButton = itemView.findViewById(R.id.minusButtom);


            countNumber = itemView.findViewById(R.id.CounterNumbers);
            counterName = itemView.findViewById(R.id.counterName);
            // Read before any setTextSize call, so it holds the size from the layout.
            defaultNameSize = counterName.getTextSize();


            // The enabled state is fixed when the holder is created; a later change to
            // swipeControl does not reach holders that already exist.
            if (MainActivity.swipeControl) {
                minusButton.setEnabled(true);
                plusButton.setEnabled(true);
            } else {
                minusButton.setEnabled(false);
                plusButton.setEnabled(false);
            }


            counterName.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    counterName.setCursorVisible(true);

                    // clear the default name on first touch
                    if (counterList.get(getLayoutPosition()).nameIsSetUp == false) {
                        // nameIsSetUp records that the default name was cleared, so later touches
                        // keep what the user typed.
                        counterName.setText("");
                        counterList.get(getLayoutPosition()).nameIsSetUp = true;
                    }

                    // Returning false lets the EditText still handle the touch and place the
                    // cursor.
                    return false;
                }


            });


            counterName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // IME_NULL covers an Enter key press, so both the done button and Enter end
                    // editing.
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                        counterName.clearFocus();
                        counterName.setCursorVisible(false);

                        counterName.setBackgroundResource(android.R.color.transparent);
                    }
                    return false;
                }
            });

            counterName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // The name is copied into the model both when focus is gained and when it is
                    // lost, and never while the menu is open.
                    if (MainActivity.menuOpened == false) {
                        try {
                            counterList.get(getLayoutPosition()).name = counterName.getText().toString();
                        } catch (ArrayIndexOutOfBoundsException error) {

                        }
                    }
                }
            });

            plusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // doNotClick suppresses one click: a click that arrives while it is set does
                    // nothing except clear it.
                    if (!MainActivity.doNotClick) {
                        MainActivity.soundPool.play(MainActivity.soundClick, 1, 1, 0, 0, 1);


                        // Only the field's text is cleared here; the model's name changes later,
                        // when the focus listener copies the field.
                        if (counterList.get(getLayoutPosition()).name.equals(context.getResources().getString(R.string.counter_default_name))) {
                            counterName.setText("");
                        }
                        counterPlus();


                    } else {
                        MainActivity.doNotClick = false;
                    }

                }
            });

            minusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!MainActivity.doNotClick) {

                        if (counterList.get(getLayoutPosition()).name.equals(context.getResources().getString(R.string.counter_default_name))) {
                            counterName.setText("");
                        }

                        counterMinus();
                    } else {
                        MainActivity.doNotClick = false;
                    }
                }
            });



            countNumber.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Only on finger-up: the shown value is saved and the field emptied, so the
                    // user can type a new number.
                    if (MotionEvent.ACTION_UP == motionEvent.getAction()) {


                        // remember the old value so it can be restored if the edit is rejected
                        currentNumberMemory = counterList.get(getLayoutPosition()).counter;
                        countNumber.setText("");
                        countNumber.requestFocus();
                    }


                    return false;
                }
            });


            countNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                        countNumber.clearFocus();

                        // The message is formatted with the saved old value and the newly typed
                        // text.
                        String alertMessage = context.getString(R.string.alarm_change_number, currentNumberMemory, countNumber.getText().toString());

                        new AlertDialog.Builder(context)

                                .setTitle(R.string.counter_set_up)
                                .setMessage(alertMessage)
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            // For example, "123456789" is rejected and "" or "abc"
                                            // fails to parse. Both end in the catch, which puts
                                            // back the saved value in the model and the field. A
                                            // value that is accepted stays in the field as typed.
                                            if (Integer.parseInt(countNumber.getText().toString()) > 99999999) {
                                                throw new Exception();

                                            } else {
                                                counterList.get(getAdapterPosition()).counter = Integer.parseInt(countNumber.getText().toString());
                                            }
                                        } catch (Exception error) {
                                            counterList.get(getAdapterPosition()).counter = currentNumberMemory;
                                            countNumber.setText(String.valueOf(currentNumberMemory));
                                        }


                                    }
                                })




                                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancel writes the saved value back, because the field
                                        // was emptied on touch.
                                        counterList.get(getLayoutPosition()).counter = currentNumberMemory;
                                        countNumber.setText(String.valueOf(currentNumberMemory));

                                    }
                                })


                                .setIcon(android.R.drawable.ic_dialog_alert).show();

                        return false;
                    }
                    return false;

                }

            });


        }

        /**
         * Changes the counter at MainActivity.counterCurrentPosition, not at this holder's
         * position. For example, counter 999999995 plus step 10 gives 1000000005, which is over
         * the bound, so the exception is swallowed and the value stays as it was.
         */
        public void counterPlus() {

            if (MainActivity.swipeControl) {
                try {
                    // upper bound for the counter value
                    if ((counterList.get(MainActivity.counterCurrentPosition).counter + counterList.get(MainActivity.counterCurrentPosition).incrementPlus) > 1000000000) {

                        throw new Exception();

                    } else {

                        counterList.get(MainActivity.counterCurrentPosition).counter = counterList.get(MainActivity.counterCurrentPosition).counter + counterList.get(MainActivity.counterCurrentPosition).incrementPlus;
                        setUpCounterText(counterList.get(MainActivity.counterCurrentPosition).counter);


                    }


                } catch (Exception error) {

                }
            } else {
                try {
                    // upper bound for the counter value
                    if ((counterList.get(MainActivity.counterCurrentPosition).counter + MainActivity.defaultPlus) > 1000000000) {

                        throw new Exception();

                    } else {

                        counterList.get(MainActivity.counterCurrentPosition).counter = counterList.get(MainActivity.counterCurrentPosition).counter + MainActivity.defaultPlus;
                        setUpCounterText(counterList.get(MainActivity.counterCurrentPosition).counter);


                    }


                } catch (Exception error) {

                }
            }
            // The sound and the press count run even when the step was refused.
            MainActivity.soundPool.play(MainActivity.soundClick, 1, 1, 0, 0, 1);

            MainActivity.timesCounterPressed++;
        }

        /**
         * There is no lower bound unless usePositiveNumbersOnly is set; then, for example, 3 minus
         * 5 gives -2, which is clamped to 0. The cast requires the adapter's context to be a
         * MainActivity.
         */
        public void counterMinus() {

            if (MainActivity.swipeControl) {
                Log.i("1111", "Counter minus");
                counterList.get(MainActivity.counterCurrentPosition).counter = counterList.get(MainActivity.counterCurrentPosition).counter - counterList.get(MainActivity.counterCurrentPosition).incrementMinus;
                if (counterList.get(MainActivity.counterCurrentPosition).counter < 0 && ((MainActivity) context).usePositiveNumbersOnly) {
                    Log.i("1111", "inside positive numbers only");
                    counterList.get(MainActivity.counterCurrentPosition).counter = 0;
                    setUpCounterText(counterList.get(MainActivity.counterCurrentPosition).counter);

                } else {

                    setUpCounterText(counterList.get(MainActivity.counterCurrentPosition).counter);


                }
            } else {
                counterList.get(MainActivity.counterCurrentPosition).counter = counterList.get(MainActivity.counterCurrentPosition).counter - MainActivity.defaultMinus;
                if (counterList.get(getLayoutPosition()).counter < 0 && ((MainActivity) context).usePositiveNumbersOnly) {
                    counterList.get(getLayoutPosition()).counter = 0;
                    setUpCounterText(counterList.get(getLayoutPosition()).counter);


                } else {

                    setUpCounterText(counterList.get(getLayoutPosition()).counter);
                }

            }

            MainActivity.soundPool.play(MainActivity.soundClick, 1, 1, 0, 0, 1);

            MainActivity.timesCounterPressed++;
        }

        /**
         * With a limit set, text is written here only for 0. Otherwise only the color changes, and
         * the notifyDataSetChanged at the end makes onBindViewHolder redraw the "value /limit"
         * text.
         */
        public void setUpCounterText(int counter) {
            if (counterList.get(MainActivity.counterCurrentPosition).counterLimitIsSetUp == true) {

                if (counter == 0) {
                    countNumber.setText("0");
                }

                // share of the limit reached, picks the text color
                double proz = counter / (double) counterList.get(MainActivity.counterCurrentPosition).counterLimit;


                if ((Math.abs(proz) <= counterList.get(MainActivity.counterCurrentPosition).getCoutionLmt() / (float) 100)) {
                    countNumber.setTextColor(Color.BLACK);
                }

                if (Math.abs(proz) > counterList.get(MainActivity.counterCurrentPosition).getCoutionLmt() / (float) 100) {
                    int color = counterList.get(MainActivity.counterCurrentPosition).getCoutionClr();

                    countNumber.setTextColor(color);
                }

                if (Math.abs(proz) > counterList.get(MainActivity.counterCurrentPosition).getWarningLmt() / (float) 100) {
                    int color = counterList.get(MainActivity.counterCurrentPosition).getWarningClr();

                    countNumber.setTextColor(color);
                }

                if (Math.abs(proz) > 1) {
                    int color = counterList.get(MainActivity.counterCurrentPosition).getOverLmtClr();

                    countNumber.setTextColor(color);


                }

            } else {

                // Without a limit the text is written directly and the color reset to black.
                countNumber.setText(String.valueOf(counter));
                countNumber.setTextColor(Color.BLACK);


            }
            // This rebinds every item. Binding rewrites the text but not the color, so the color
            // set above is kept.
            notifyDataSetChanged();
        }



    }


}
