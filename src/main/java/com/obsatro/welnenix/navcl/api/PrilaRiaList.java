/*
 * Presents a native vector of PrilaRia as a java.util.List with random access. The AbstractList
 * operations forward to private do* methods that call JNI, and each structural change bumps
 * modCount so AbstractList iterators can detect it. get returns a non-owning view of the native
 * element, while remove and set return owning wrappers of the removed or replaced element. The
 * native vector is released through delete, which finalize also calls.
 */
package com.obsatro.welnenix.navcl.api;

import com.obsatro.welnenix.common.Place;

import java.util.AbstractList;
import java.util.RandomAccess;

public  class PrilaRiaList extends AbstractList<PrilaRia> implements RandomAccess {
	  protected transient boolean swigCMemOwn;
	  private transient long swigCPtr;
	
	  public PrilaRiaList(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	
	  public static long getCPtr(PrilaRiaList obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	
	  protected void finalize() {
	    delete();
	  }


	/**
	 * Held only so the given Place stays reachable for as long as this list does.
	 */
	@SuppressWarnings("unused")
	private Place placeReference;

	public PrilaRiaList(long cPtr, boolean cMemoryOwn, Place placeReference)  {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;		
	    this.placeReference = placeReference;
	}
	
	public PrilaRiaList(final PrilaRia[] numbers) {
		// Starts from an empty native vector made by the no-arg constructor, then appends each
		// element in order through add.
		this();
		for( PrilaRia i:numbers) {
			add(i);
		}		
	}
	
	public PrilaRiaList(final Iterable<PrilaRia> numbers) {
		this();
		for( PrilaRia i:numbers) {
			add(i);
		}		
	}
	  public synchronized void delete() {
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        TomTomWelneNixNavCLApiJNI.delete_PrilaRiaList(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }

	  public PrilaRia get(int index) {
		    return doGet(index);
	  }

	  public  PrilaRia set(int index, PrilaRia e) {
		    return doSet(index, e);
	  }

	  public boolean add(PrilaRia e) {
		    // Counted as a structural change, so open AbstractList iterators throw
		    // ConcurrentModificationException on their next step.
		    modCount++;
		    doAdd(e);
		    return true;
	  }

	  public void add(int index, PrilaRia e) {
		    modCount++;
		    doAdd(index, e);
	  }

	  public  PrilaRia remove(int index) {
		    modCount++;
		    return doRemove(index);
	  }

	  protected void removeRange(int fromIndex, int toIndex) {
		     // Reached through subList(from, to).clear(); modCount is bumped once for the whole
		     // range.
		     modCount++;
		    doRemoveRange(fromIndex, toIndex);
	  }

	  public int size() {
		    return doSize();
	  }

	  public  PrilaRiaList() {
	    this(TomTomWelneNixNavCLApiJNI.new_PrilaRiaList__SWIG_0(), true);
	  }
	
	  public  PrilaRiaList(PrilaRiaList other) {
	    this(TomTomWelneNixNavCLApiJNI.new_PrilaRiaList__SWIG_1(PrilaRiaList.getCPtr(other), other), true);
	  }
	
	  public long capacity() {
	    return TomTomWelneNixNavCLApiJNI.PrilaRiaList_capacity(swigCPtr, this);
	  }
	
	  public void reserve(long n) {
	    TomTomWelneNixNavCLApiJNI.PrilaRiaList_reserve(swigCPtr, this, n);
	  }
	
	  public boolean isEmpty() {
	    return TomTomWelneNixNavCLApiJNI.PrilaRiaList_isEmpty(swigCPtr, this);
	  }
	
	  public void clear() {
	    TomTomWelneNixNavCLApiJNI.PrilaRiaList_clear(swigCPtr, this);
	  }
	
	  public  PrilaRiaList(int count, PrilaRia value) {
	    // Builds a native vector holding count entries of value.
	    this(TomTomWelneNixNavCLApiJNI.new_PrilaRiaList__SWIG_2(count, PrilaRia.getCPtr(value), value), true);
	  }

	  private int doSize() {
	    return TomTomWelneNixNavCLApiJNI.PrilaRiaList_doSize(swigCPtr, this);
	  }

	  private void doAdd(PrilaRia x) {
	    TomTomWelneNixNavCLApiJNI.PrilaRiaList_doAdd__SWIG_0(swigCPtr, this, PrilaRia.getCPtr(x), x);
	  }

	  private void doAdd(int index, PrilaRia x) {
	    TomTomWelneNixNavCLApiJNI.PrilaRiaList_doAdd__SWIG_1(swigCPtr, this, index, PrilaRia.getCPtr(x), x);
	  }

	  private  PrilaRia doRemove(int index) {
	    // The removed element is handed to Java with ownership, so freeing it falls to this
	    // wrapper.
	    return new PrilaRia(TomTomWelneNixNavCLApiJNI.PrilaRiaList_doRemove(swigCPtr, this, index), true);
	  }

	  private  PrilaRia doGet(int index) {
	    // The wrapper does not own the element, so deleting it leaves the list untouched.
	    return new PrilaRia(TomTomWelneNixNavCLApiJNI.PrilaRiaList_doGet(swigCPtr, this, index), false);
	  }

	  private  PrilaRia doSet(int index, PrilaRia val) {
	    return new PrilaRia(TomTomWelneNixNavCLApiJNI.PrilaRiaList_doSet(swigCPtr, this, index, PrilaRia.getCPtr(val), val), true);
	  }

	  private void doRemoveRange(int fromIndex, int toIndex) {
	    TomTomWelneNixNavCLApiJNI.PrilaRiaList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
	  }

	  /**
	   * Hashed natively. equals comes from AbstractList and compares elements with
	   * PrilaRia.equals.
	   */
	  public int hashCode() {
	    return TomTomWelneNixNavCLApiJNI.PrilaRiaList_hashCode(swigCPtr, this);
	  }
}
