/*
 * Shows a grid of data card operators with their logos and sends the back key to the home grid.
 * onCreateView inflates the layout, hooks the back key, and fills the name and image lists through
 * prepareList(4). It then hands both lists to GridviewAdapter and sets a click listener that shows
 * the same toast for any tile.
 */
package com.veldavia.dmrecharge;

import android.app.ProgressDialog;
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

public class DatacardGrid extends SherlockFragment {

    private GridView gridView;
    private GridviewAdapter mAdapter;
    private ArrayList<Integer> listImage;

    private ArrayList<String> listName;
    String response ;
    Integer service_id = 1;

    ProgressDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.grid, container, false);

        // The root view must be focusable in touch mode and hold focus, or its key listener
        // receives no key events, back included.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean onKeyBack = false;
                // Only the down event of back is handled, and it returns true; the up event and
                // all other keys return false and pass on.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {


                        Toast.makeText(getActivity(), "Back Pressed", Toast.LENGTH_SHORT).show();

                        Homegrid homegrid = new Homegrid();
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        // Replaces whatever is in content_frame with a new Homegrid; the
                        // transaction is not added to the back stack.
                        fragmentTransaction.replace(R.id.content_frame, homegrid);
                        fragmentTransaction.commit();

                        onKeyBack = true;
                    }
                }
                return onKeyBack;
            }
        });

        // Must run before the adapter is built, since the adapter receives the two lists this call
        // creates.
        prepareList(4);
        // listName and listImage must be the same length, since index i in one pairs with index
        // i in the other.
        mAdapter = new GridviewAdapter(getActivity(), listName, listImage);

        gridView = (GridView) rootView.findViewById(R.id.gridView1);
        gridView.setAdapter(mAdapter);

        gridView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int position, long arg3) {
                        // position is not read, so every tile shows the same toast.
                        Toast.makeText(getActivity(), "This Service Commming Soon", Toast.LENGTH_LONG)
                                .show();
                    }
                });
        return rootView;
    }

    /**
     * Only id 4 fills the lists, with five names and five drawables. Any other id leaves
     * listName empty and listImage unchanged, which is null on the first call. The parameter is
     * compared, not the field, and Integer == 4 unboxes it.
     */
    public void prepareList(Integer service_id) {
        listName = new ArrayList<String>();
        // Unboxing means a null argument throws a NullPointerException here.
        if (service_id == 4)
        {
            listName.add("MTS MBlaze");
            listName.add("MTS MBrowse");
            listName.add("Reliance Netconnect+");
            listName.add("Tata Photon Plus");
            listName.add("Tata Photon Whiz");

            listImage = new ArrayList<Integer>();
            listImage.add(R.drawable.mts);
            listImage.add(R.drawable.mts);
            listImage.add(R.drawable.op_logo_reliancecommunications);
            listImage.add(R.drawable.op_logo_tataphoton);
            listImage.add(R.drawable.op_logo_tataphoton);
        }
    }

}
