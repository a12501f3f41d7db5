/*
 * Orders msANDcs entries by weight and groups them into SchemaElement objects keyed by csId. sort
 * stores the list in the shared array field, which quickSort and exchangeNumbers then partition
 * and swap in place. combine walks entries in list order, so after sort the higher-weight entry
 * claims each msid first.
 */
package eu.briveza.optimus.server.model;

import eu.BriveZa.appManager.models.SchemaElement;

import java.util.ArrayList;
import java.util.List;

public class sortingPossibilities {

    private List<msANDcs> array;
    private int length;

    // Sorts the list in place by weight, highest first
    public void sort(List<msANDcs> inputArr){
        if (inputArr == null || inputArr.size() == 0)
            return;
        this.array = inputArr;
        length = inputArr.size();
        quickSort(0, length - 1);
    }

    private void quickSort(int lowerIndex, int higherIndex){
        int i = lowerIndex;
        int j = higherIndex;

        // The middle element's weight is the pivot, e.g. range 2..6 uses index 4; heavier elements
        // end up left of it and lighter ones right.
        double pivot = array.get(lowerIndex+(higherIndex-lowerIndex)/2).getWeight();

        while (i <= j){
            while (array.get(i).getWeight()>pivot){
                i++;
            }
            while (array.get(j).getWeight()<pivot){
                j--;
            }
            if (i <= j){
                exchangeNumbers(i,j);
                i++;
                j--;
            }
        }

        // After partitioning j is below i; each side recurses only if it still holds two or more
        // elements.
        if (lowerIndex < j){
            quickSort(lowerIndex,j);
        }
        if (i<higherIndex){
            quickSort(i,higherIndex);
        }

    }

    private void exchangeNumbers(int i, int j){
        msANDcs temp = array.get(i);
        array.set(i,array.get(j));
        array.set(j,temp);
    }

    public List<SchemaElement> combine(List<msANDcs> inputArr){

        List<SchemaElement> sc = new ArrayList<>();
        if (inputArr == null || inputArr.size() == 0){
            return sc;
        }
        this.array = inputArr;
        length = inputArr.size();
        int i = 0;
        List<String> micros = new ArrayList<>();

        for(msANDcs mscs: array){
            SchemaElement newsc = new SchemaElement();
            List<String> microservices = new ArrayList<>();
            // micros gathers the msid and first drid of every kept entry, so an entry is dropped
            // if its msid was already kept or already used as a drid; getdrid must not be empty.
            if (!micros.contains(mscs.getMsid())){
                newsc.setIndex(i);
                newsc.setCsId(mscs.getCsid());
                microservices.add(mscs.getMsid());
                microservices.add(mscs.getdrid().get(0));
                newsc.setMicroservices(microservices);
                sc.add(newsc);
                micros.addAll(microservices);
            }
        }
        List<SchemaElement> scfinal = new ArrayList<>();
        i = 0;
        for (SchemaElement scaux : sc) {
            SchemaElement scfinalelement = new SchemaElement();
            // Entries sharing a csId merge, e.g. (c1,[m1,d1]), (c2,[m2,d2]), (c1,[m3,d3]) give c1
            // at index 0 with [m1,d1,m3,d3] and c2 at index 1; new indexes match list positions,
            // so the result of included can be passed to get.
            int index = included(scaux.getCsId(), scfinal);
            if (index != 9999) {
                scfinal.get(index).getMicroservices().addAll(scaux.getMicroservices());
            }
            else {
                scfinalelement.setCsId(scaux.getCsId());
                scfinalelement.setIndex(i);
                scfinalelement.setMicroservices(scaux.getMicroservices());
                scfinal.add(scfinalelement);
                i++;
            }
        }
        return scfinal;
    }

    // Returns the index of the element with the given csId, or 9999 if none
    private int included(String csId, List<SchemaElement> scfinal){
        int indexincluded = 9999;
        for(SchemaElement sc : scfinal){
            if (sc.getCsId().equals(csId)){
                indexincluded = sc.getIndex();
            }
        }
        return indexincluded;
    }

}
