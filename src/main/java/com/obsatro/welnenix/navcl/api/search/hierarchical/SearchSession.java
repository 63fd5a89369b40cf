package com.obsatro.welnenix.navcl.api.search.hierarchical;

import com.obsatro.welnenix.navcl.api.settings.Locale;
import com.obsatro.welnenix.search.hierarchical.SearchPath;

/**
 * High level interface for application developers to interact with the search API in a user driven way.
 * 
 * Typically used in the following steps
 * 
 * 1. get the locale information ( getSessionLocaleInformation ) to check for supported languages
 * 
 * 2. setSessionLocale to set the value as given through getSessionLocaleInformation.
 * 
 * 3. Search as the user types in a given string
 */
public class SearchSession {
  /**
   * When true, delete() frees the native session.
   */
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  
  public SearchSession(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  
  public static long getCPtr(SearchSession obj)
  {
    // A null session maps to pointer 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Safe to call more than once. The native session is freed at most once, and the wrapper holds
   * pointer 0 afterwards.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiHierarchicalSearchJNI.delete_SearchSession(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SearchSession() {
    this(TomTomWelneNixNavCLApiHierarchicalSearchJNI.new_SearchSession__SWIG_0(), true);
  }

  public SearchSession(SearchSession other) {
    // Builds a separate native session copied from other, owned by the new wrapper.
    this(TomTomWelneNixNavCLApiHierarchicalSearchJNI.new_SearchSession__SWIG_1(SearchSession.getCPtr(other), other), true);
  }

  /**
   * Resolve the current selection to a place.
   */
  public void getCurrentSelectionAsPlace() {
    // Returns nothing; the resulting place is not handed back by this call.
    TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchSession_getCurrentSelectionAsPlace(swigCPtr, this);
  }

  /**
   * Select an item within the current list of step options by its index.
   * 
   * @param index
   */
  public void selectStepOption(long index) {
    // The index is a long, taken from the current list of step options.
    TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchSession_selectStepOption(swigCPtr, this, index);
  }

  /**
   * Perform a step selection on the last current search, see &lt;code&gt;search&lt;/code&gt;.
   * 
   * @param proposal
   */
  public void selectStepItem(SearchStepItem proposal) {
    // The proposal is passed by its native pointer. A null proposal is sent as pointer 0.
    TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchSession_selectStepItem(swigCPtr, this, SearchStepItem.getCPtr(proposal), proposal);
  }

  /**
   * Select a search path on the last current search, see &lt;code&gt;search&lt;/code&gt;.
   * 
   * @param proposal
   */
  public void selectSearchPath(SearchPath proposal) {
    TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchSession_selectSearchPath(swigCPtr, this, SearchPath.getCPtr(proposal), proposal);
  }

  /**
   * Search for the given string.
   * 
   * @param searchString
   */
  public void search(String searchString) {
    // Returns nothing; results are not handed back by this call.
    TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchSession_search(swigCPtr, this, searchString);
  }

  /**
   * Step back once from the current view.
   */
  public void back() {
    TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchSession_back(swigCPtr, this);
  }

  /**
   * In case there are more results available (indicated by isMoreResultsAvailable()), performs the same search with
   * a different paging.
   */
  public void fetchMoreResults() {
    // Check isMoreResultsAvailable() first, as the description above says.
    TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchSession_fetchMoreResults(swigCPtr, this);
  }

  /**
   * @return whether more results can be fetched with fetchMoreResults().
   */
  public boolean isMoreResultsAvailable() {
    return TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchSession_isMoreResultsAvailable(swigCPtr, this);
  }

  /**
   * Request the available locales for this search session.
   */
  public void getSessionLocaleInformation() {
    // Returns nothing; the locale list is not handed back by this call.
    TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchSession_getSessionLocaleInformation(swigCPtr, this);
  }

  /**
   * Sets the session locale for search operations.
   * 
   * @param l
   */
  public void setSessionLocale(Locale l) {
    // A null locale is sent as pointer 0.
    TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchSession_setSessionLocale(swigCPtr, this, Locale.getCPtr(l), l);
  }

}
