/*
 * Shows a grid of landline operator tiles and opens a recharge screen for the tapped operator.
 * Each tile's label is passed to that screen as the "Operator_name" extra. The root view takes
 * focus so it receives the hardware back key, which swaps a fresh Homegrid into R.id.content_frame
 * instead of relying on the fragment back stack.
 */
package com.veldavia.dmrecharge;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

public class LandlineGrid extends SherlockFragment {

    ProgressDialog dialog;
    String response;
    /**
     * Not read by prepareList, whose parameter of the same name shadows this field.
     */
    Integer service_id = 1;
    private ArrayList<String> listName;
    private ArrayList<Integer> listImage;
    private GridviewAdapter mAdapter;
    private GridView gridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.grid, container, false);
        // A view must be focusable and actually focused to receive key events, so without these
        // two calls the back-key listener below would never fire.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();


        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //Called when Hardware key is pressed
                //If back key is pressed, go back to the home grid
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Acts only on the key-down half, so the matching key-up falls through to the
                    // final return false.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Toast.makeText(getActivity(), "Back Pressed", Toast.LENGTH_SHORT).show();

                        Homegrid homegrid = new Homegrid();

                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        // Builds a new Homegrid instead of popping the back stack, because the
                        // transaction that showed this grid added no back-stack entry.
                        fragmentTransaction.replace(R.id.content_frame, homegrid);
                        fragmentTransaction.commit();
                        // Returning true consumes the back press, so the activity's default back
                        // handling does not also run.
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });

        // Only 4 fills the lists. For any other value listName is left empty and listImage is not
        // assigned, leaving the field as it was.
        prepareList(4);
        mAdapter = new GridviewAdapter(getActivity(), listName, listImage);
        gridView = (GridView) rootView.findViewById(R.id.gridView1);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int i, long arg3) {
                // The "BANL Landline" tile goes to BsnlLandline and every other operator goes to
                // the generic Recharge screen. Both receive the tile label under the same extra
                // key.
                if(mAdapter.getItem(i).equals("BANL Landline")) {
                    Intent intent = new Intent(getActivity(), BsnlLandline.class);
                    intent.putExtra("Operator_name", mAdapter.getItem(i));
                    startActivity(intent);
                } else{
                    Intent intent = new Intent(getActivity(), Recharge.class);
                    intent.putExtra("Operator_name", mAdapter.getItem(i));
                    startActivity(intent);
                }
            }
        });


        return rootView;
    }

    /**
     * Builds labels and drawable ids in matching order, so "BANL Landline" pairs with op_logo_bsnl
     * and "Airtel Landline" with op_logo_airtel.
     */
    public void prepareList( Integer service_id) {
        listName = new ArrayList<String>();
        if (service_id == 4) {
            listName.add("BANL Landline");
            listName.add("Airtel Landline");
            listImage = new ArrayList<Integer>();
            listImage.add(R.drawable.op_logo_bsnl);
            listImage.add(R.drawable.op_logo_airtel);
        }
    }
}
