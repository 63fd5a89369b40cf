/*
 * Presents a natively stored sequence of Instruction objects as a java.util List. The methods
 * size, get, set, add and remove each pass through a private do* helper to a JNI call on the
 * handle in swigCPtr, and AbstractList builds iteration, search and equality on top of them. add,
 * remove and removeRange raise modCount first, so AbstractList iterators fail fast after a
 * structural change. Each element read back is wrapped in a new Instruction that owns its native
 * pointer. The list itself is freed by delete only when swigCMemOwn is set.
 */
package com.obsatro.welnenix.guidance;

import java.util.AbstractList;
import java.util.RandomAccess;

/** Stores a list of #Instruction. */

public class InstructionList extends AbstractList<Instruction> implements RandomAccess {
    /**
     * Native list address; zero after delete, and getCPtr also yields zero for a null list.
     */
    private transient long swigCPtr;
    public transient boolean swigCMemOwn;

    public InstructionList(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(InstructionList obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Clearing the ownership flag before the native free and zeroing the address afterwards means
     * repeated calls, including the later one from finalize, free the native list at most once.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                TomTomWelneNixGuidanceJNI.delete_InstructionList(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public InstructionList() {
        this(TomTomWelneNixGuidanceJNI.new_InstructionList__SWIG_0(), true);
    }

    public InstructionList(InstructionList other) {
        this(TomTomWelneNixGuidanceJNI.new_InstructionList__SWIG_1(getCPtr(other), other), true);
    }

    public InstructionList(int count, Instruction value) {
        this(TomTomWelneNixGuidanceJNI.new_InstructionList__SWIG_2(count, Instruction.getCPtr(value), value), true);
    }

    /**
     * Starts from an empty native list and appends through add, so each element goes through doAdd
     * and modCount rises once per element.
     */
    public InstructionList(Iterable<Instruction> in) {
        this();
        for (Instruction elem : in) {
            add(elem);
        }
    }

    public InstructionList(Instruction[] in) {
        this();
        for (Instruction elem : in) {
            add(elem);
        }
    }

    public long capacity() {
        return TomTomWelneNixGuidanceJNI.InstructionList_capacity(swigCPtr, this);
    }

    @Override
    public void clear() {
        TomTomWelneNixGuidanceJNI.InstructionList_clear(swigCPtr, this);
    }

    @Override
    public boolean isEmpty() {
        return TomTomWelneNixGuidanceJNI.InstructionList_isEmpty(swigCPtr, this);
    }

    public void reserve(long n) {
        TomTomWelneNixGuidanceJNI.InstructionList_reserve(swigCPtr, this, n);
    }
    /**
     * The bounds go to the native side as given, and modCount is raised before the call.
     */
    public void removeRange(int fromIndex, int toIndex) {
        modCount++;
        this.doRemoveRange(fromIndex, toIndex);
    }

    private void doRemoveRange(int fromIndex, int toIndex) {
        TomTomWelneNixGuidanceJNI.InstructionList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
    }

    @Override
    public int size() {
        return doSize();
    }

    private int doSize() {
        return TomTomWelneNixGuidanceJNI.InstructionList_doSize(swigCPtr, this);
    }
    @Override
    public void add(int index, Instruction value) {
        modCount++;
        doAdd(index, value);
    }

    private void doAdd(int index, Instruction value) {
        TomTomWelneNixGuidanceJNI.InstructionList_doAdd__SWIG_1(swigCPtr, this, index, Instruction.getCPtr(value), value);
    }

    @Override
    public Instruction get(int index) {
        return doGet(index);
    }

    private Instruction doGet(int index) {
        // The true flag hands ownership of the returned native pointer to the new wrapper, so each
        // get yields an Instruction that is freed on its own.
        return new Instruction(TomTomWelneNixGuidanceJNI.InstructionList_doGet(swigCPtr, this, index), true);
    }

    @Override
    public Instruction set(int index, Instruction e) {
        return doSet(index, e);
    }

    private Instruction doSet(int index, Instruction e) {
        return new Instruction(TomTomWelneNixGuidanceJNI.InstructionList_doSet(swigCPtr, this, index, Instruction.getCPtr(e), e), true);
    }

    @Override
    public boolean add(Instruction value) {
        modCount++;
        doAdd(value);
        // Appending always reports true, as the Collection contract expects for a list.
        return true;
    }

    private void doAdd(Instruction value) {
        TomTomWelneNixGuidanceJNI.InstructionList_doAdd__SWIG_0(swigCPtr, this, Instruction.getCPtr(value), value);
    }

    @Override
    public Instruction remove(int index) {
        modCount++;
        return doRemove(index);
    }

    private Instruction doRemove(int index) {
        return new Instruction(TomTomWelneNixGuidanceJNI.InstructionList_doRemove(swigCPtr, this, index), true);
    }

    @Override
    public void finalize() {
        delete();
    }
}
