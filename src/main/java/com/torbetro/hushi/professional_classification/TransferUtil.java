/*
 * Flattens the profession tree map into a list of its types, index for index with the map's
 * values.
 */
package com.torbetro.hushi.professional_classification;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TransferUtil {

    /**
     * The types of the tree, in the map's key order.
     */
    public static List<TypeBean> getTypeBeanList(Map<String, FinalClassInfoNode> tree) {
        List<TypeBean> types = new ArrayList<>();
        // values() follows the map's iteration order, so index i here is the same node as index i
        // of new ArrayList(tree.values()).
        for (FinalClassInfoNode node : tree.values()) {
            types.add(node.getTypeBean());
        }
        return types;
    }
}
