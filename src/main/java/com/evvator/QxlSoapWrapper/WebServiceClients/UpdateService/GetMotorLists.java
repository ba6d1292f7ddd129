/*
 * Fetches the set of reference lists named in the mapping table for one type number and returns
 * them as a MotorList. Each list element name maps to KeyValueList and each item to KeyValueItem,
 * so the deserializer can build the nested structure. Results go into a static map keyed by type
 * number and shared by all instances. The partner number is sent with the request but is not part
 * of the key.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import android.content.Context;

import ch.ricardo.core.util.LOG;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.KeyValueItem;
import com.evvator.QxlSoapWrapper.Types.KeyValueList;
import com.evvator.QxlSoapWrapper.Types.MotorList;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class GetMotorLists extends AsyncWsCall<GetMotorListsParams, Void, MotorList> {

    /**
     * Keyed only by typeNr, so two partners asking for the same type share one entry; nothing here
     * ever removes entries.
     */
    private static Map<Integer,MotorList> cache = new HashMap<>();

    public GetMotorLists(Context context) {
        super(context);
    }

    @Override
    protected final MotorList doInBackground(GetMotorListsParams... params) {
        p = params[0];
        int typeNrInt = p.typeNr;

        MotorList ret;
        // A stored null counts as a miss, so a type whose fetch returned null is requested again
        // next time.
        if(cache.get(typeNrInt)!=null){
            LOG.d("Get MS from cache");
            ret = cache.get(typeNrInt);
        } else {
            ArrayList<PropertyInfo> properties = new ArrayList<>();

            PropertyInfo pi = new PropertyInfo();
            pi.setName("partnerId");
            pi.setValue(p.partnerNr);
            properties.add(pi);

            pi = new PropertyInfo();
            pi.setName("identifier");
            pi.setValue(UpdateServiceClient.IDENTIFIER);
            properties.add(pi);

            pi = new PropertyInfo();
            pi.setName("typeNr");
            pi.setValue(typeNrInt);
            properties.add(pi);

            LinkedHashMap<String, Class> Mappings = new LinkedHashMap<>();
            // Need to define all Properties of MotorList!!!
            Mappings.put("MotorLists", MotorList.class);
            Mappings.put("BodyTypes", KeyValueList.class);
            Mappings.put("Brand", KeyValueList.class);
            Mappings.put("EngineTypes", KeyValueList.class);
            Mappings.put("DefaultEquipment", KeyValueList.class);
            Mappings.put("EquipmentSearch", KeyValueList.class);
            Mappings.put("AddonsSearch", KeyValueList.class);
            Mappings.put("Fuel", KeyValueList.class);
            Mappings.put("Transmission", KeyValueList.class);
            Mappings.put("VAT", KeyValueList.class);
            Mappings.put("Color", KeyValueList.class);
            Mappings.put("VehiculeType", KeyValueList.class);
            Mappings.put("DrivingLicence", KeyValueList.class);
            Mappings.put("Starter", KeyValueList.class);
            Mappings.put("DrivingWheels", KeyValueList.class);
            Mappings.put("Gears", KeyValueList.class);
            Mappings.put("KeyValueItem", KeyValueItem.class);


            ret = null;
            try {
                ret = (MotorList) UpdateServiceClient.Call(context,"GetMotorLists",properties,Mappings,false);
                // Reached only when Call does not throw; on an exception the map is unchanged and
                // null is returned.
                cache.put(typeNrInt, ret);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
}
