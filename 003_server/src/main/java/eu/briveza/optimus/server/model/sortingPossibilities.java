package eu.briveza.optimus.server.model;

import eu.BriveZa.appManager.models.SchemaElement;

import java.util.ArrayList;
import java.util.List;

public class sortingPossibilities {

		private List<msANDcs> array;
		private int length;

	    /**
	     * Sorts the given list in place by descending weight. Null or empty input is left
	     * untouched.
	     */
	    public void sort(List<msANDcs> inputArr) {

	        if (inputArr == null || inputArr.size()==0) {
	            return;
	        }
	        this.array = inputArr;
	        length = inputArr.size();
	        quickSort(0, length - 1);
	    }

	    private void quickSort(int lowerIndex, int higherIndex) {

	        int i = lowerIndex;
	        int j = higherIndex;
	        // calculate pivot number, I am taking pivot as middle index number
	        double pivot = array.get(lowerIndex+(higherIndex-lowerIndex)/2).getWeight();
	        // Divide into two arrays
	        while (i <= j) {
	            /**
	             * In each iteration, we skip from the left side the weights which
	             * are greater than the pivot value, and from the right side the
	             * weights which are less than the pivot value. The two elements
	             * found are then exchanged, so the list ends up sorted by
	             * descending weight.
	             */
	            System.out.println(array.get(i).getWeight());
	            System.out.println(pivot);
	            // Both scans stop at an element equal to the pivot, which keeps i and j inside the
	            // range. Equal weights may be swapped, so their original order is not kept.
	            while (array.get(i).getWeight() > pivot) {
	                i++;
	            }
	            while (array.get(j).getWeight() < pivot) {
	                j--;
	            }
	            if (i <= j) {
	                exchangeNumbers(i, j);
	                //move index to next position on both sides
	                i++;
	                j--;
	            }
	        }
	        // call quickSort() method recursively
	        if (lowerIndex < j)
	            quickSort(lowerIndex, j);
	        if (i < higherIndex)
	            quickSort(i, higherIndex);
	    }

	    private void exchangeNumbers(int i, int j) {
	        msANDcs temp = array.get(i);
	        array.set(i, array.get(j));
	        array.set(j,temp);
	    }

	    public List<SchemaElement> combine(List<msANDcs> inputArr) {
		   	List<SchemaElement> sc = new ArrayList<SchemaElement>();	

	       	if (inputArr == null || inputArr.size()==0) {
	           return sc;
	       }
	       array = inputArr;
	       length = inputArr.size();

	       List<String> micros = new ArrayList<>();
           int i=0;
           for(msANDcs mscs : array){
                SchemaElement newsc = new SchemaElement();
                List<String> microservices = new ArrayList<>();
                // Each entry needs at least one drid. An entry is skipped when its msid already
                // appeared, either as an msid or as the first drid of an earlier kept entry, so
                // input order decides which entry is kept.
                if(!micros.contains(mscs.getMsid())) {

		   			newsc.setIndex(i);
		   			newsc.setCsId(mscs.getCsid());
		   			microservices.add(mscs.getMsid());
		   			microservices.add(mscs.getdrid().get(0));
		   			newsc.setMicroservices(microservices);
		   			sc.add(newsc);
		   			micros.addAll(microservices);


	   			}
	   		}
	   	i=0;
	   	List<SchemaElement> scfinal = new ArrayList<SchemaElement>();

	   	// Merges elements with the same csId. For example, csIds A, B, A become two elements, and
	   	// A holds the microservices of the first and third.
	   	for(SchemaElement scaux : sc){
	   		SchemaElement scfinalelement = new SchemaElement();
	   		int index = included(scaux.getCsId(), scfinal);
	   		if(index!=9999){
	   			scfinal.get(index).getMicroservices().addAll(scaux.getMicroservices());
	   		}
	   		else{
	   			scfinalelement.setCsId(scaux.getCsId());
	   			// The index equals the element's position in scfinal, so included() can return it
	   			// for use with get().
	   			scfinalelement.setIndex(i);
	   			scfinalelement.setMicroservices(scaux.getMicroservices());
		   		scfinal.add(scfinalelement);
		   		i++;	   		
		   	}
	   		


	   	}
	   	return scfinal;


	   }
	   /**
	    * Returns 9999 when no element has this csId. When several match, the last one wins.
	    */
	   private int included(String csId, List<SchemaElement> scfinal){
	   		int indexincluded=9999;
	   		for (SchemaElement sc : scfinal){
	   			if(sc.getCsId().equals(csId)){
	   				indexincluded=sc.getIndex();
	   			}
	   		}
	   		return indexincluded;
	   }


}
