/*
 * Opens or refreshes a light box that spreads overlapping map pins apart when the model changes. A
 * state with a nonzero ordinal only refreshes the existing layout. For ordinal 0 it finds the
 * clicked element among the model's elements and grows a selection rectangle over neighbouring
 * visible pins that overlap it. It then moves those elements' views into the light box, stacks
 * them vertically and slides them into place. Its working data lives in shared fields of the light
 * box: layoutElements, layoutPending, elementList, contentHost, selectedElement and
 * pendingAnimationCount.
 */
package app.navui.binding;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.CartesianLayout;
import com.obsatro.navui.sigviewkit.SigLightBoxView;
import com.obsatro.navui.sigviewkit.SigTimelineView;
import com.obsatro.navui.viewkit.NavLightBoxView;

import app.navview.ViewHost2;
import app.util.DebugFlags;
import app.util.Preconditions;
import app.support.Log2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.AddressFormat;

public final class LightBoxStateHandler implements Model.Listener {
   /**
    * The light box whose model is read and whose layout fields this handler fills in.
    */
   public final SigLightBoxView lightBox;

   public LightBoxStateHandler(SigLightBoxView lightBox) {
      this.lightBox = lightBox;
   }

   @Override
   public final void onChanged() {
      SigLightBoxView lightBox = this.lightBox;
      Model<NavLightBoxView.LightBoxAttribute> model = lightBox.model;
      NavLightBoxView.LightBoxAttribute stateAttribute = NavLightBoxView.LightBoxAttribute.STATE;
      Enum state = model.getEnum(stateAttribute);
      // A missing state is checked here with the message "null state" before the ordinal is read.
      Preconditions.requireNonNullWithMessage(state, "null state");
      // Any state whose ordinal is not 0 only triggers a layout refresh; the grouping below runs
      // only for ordinal 0.
      if(((NavLightBoxView.LightBoxState)state).ordinal() != 0) {
         lightBox.updateLayout();
         return;
      }

      NavLightBoxView.LightBoxState closed = NavLightBoxView.LightBoxState.CLOSED;
      // layoutPending is set before the light box opens, so further ordinal-0 notifications during
      // that time return here without rebuilding.
      if(lightBox.layoutPending) {
         return;
      }

      Model<NavLightBoxView.LightBoxAttribute> currentModel = lightBox.model;
      if(currentModel == null) {
         return;
      }

      CharSequence clickedId = currentModel.getCharSequence(NavLightBoxView.LightBoxAttribute.CLICKED_ELEMENT_ID);
      // The element list is stored on the light box as well, because the closest-element search
      // below scans it.
      List elementList = lightBox.elementList = (List)lightBox.model.getObject(NavLightBoxView.LightBoxAttribute.ELEMENTS);
      // Without a clicked id or an element list there is nothing to group, so the state is written
      // as CLOSED.
      if(clickedId == null || elementList == null) {
         lightBox.model.putEnum(stateAttribute, closed);
         return;
      }

      CharSequence closestId = lightBox.model.getCharSequence(NavLightBoxView.LightBoxAttribute.CLOSEST_ELEMENT_ID);
      String clickedIdText = clickedId.toString();
      List elements = lightBox.elementList;
      if(DebugFlags.TRACE_LOGGING) {
         Thread.currentThread().getId();
      }

      // The previous grouping is discarded before a new one is built.
      lightBox.layoutElements.clear();
      // A sorted copy is used, so the order of the model's own list stays as it was.
      ArrayList sortedElements = new ArrayList<>(elements);
      Collections.sort(sortedElements, AddressFormat.LABEL_ORDER);
      Iterator iterator = sortedElements.iterator();
      ViewHost2 noElement;
      ViewHost2 clickedElement;
      Rect selectionRect;
      // Find the clicked element and start the selection area with its pin
      while(true) {
         boolean hasNext = iterator.hasNext();
         noElement = null;
         if(!hasNext) {
            selectionRect = null;
            clickedElement = null;
            break;
         }

         // Elements are matched by title against the clicked id; if none matches, the selection
         // stays empty and the light box closes below.
         clickedElement = (ViewHost2)iterator.next();
         if(!clickedElement.getItemData().getTitle().equals(clickedIdText)) {
            continue;
         }

         // The selection starts as the clicked element's pin bounds in light box coordinates.
         selectionRect = lightBox.getViewBounds(clickedElement.getSecondaryView());
         if(DebugFlags.TRACE_LOGGING) {
            Log2.newBuilder("Adding clickedElement  [").append(System.identityHashCode(clickedElement)).append("] [")
                  .append(clickedElement).append("]:").append(clickedElement.getItemData().getTitle()).toString();
         }

         lightBox.layoutElements.add(clickedElement);
         break;
      }

      int errorIndex = 0;
      if(selectionRect != null) {
         // Extend the selection backwards with visible pins overlapping it
         int previousIndex = sortedElements.indexOf(clickedElement);
         // The backward walk skips hidden or faded pins and keeps going, but stops at the first
         // eligible pin that does not touch the selection.
         while(--previousIndex >= 0) {
            ViewHost2 element = (ViewHost2)sortedElements.get(previousIndex);
            View pin = element.getSecondaryView();
            // Only visible pins with a visible fraction of at least 1.0 can join.
            if(pin.getVisibility() != View.VISIBLE || !(element.getAlpha() >= 1.0F)) {
               continue;
            }

            Rect pinRect = lightBox.getViewBounds(pin);
            if(!Rect.intersects(selectionRect, pinRect)) {
               break;
            }

            // The rectangle grows with each joined pin, so a chain is picked up: pins spanning
            // 0-10, 8-18 and 16-26 all join, although the first and last do not overlap.
            selectionRect.union(pinRect);
            if(DebugFlags.TRACE_LOGGING) {
               Log2.newBuilder("Adding nextElement to start [").append(System.identityHashCode(element))
                     .append("] [").append(element).append("]:").append(element.getItemData().getTitle()).toString();
            }

            // Inserting at index 0 keeps elements found before the clicked one ahead of it.
            lightBox.layoutElements.add(0, element);
         }

         // Extend the selection forwards with visible pins overlapping it
         int nextIndex = sortedElements.indexOf(clickedElement);
         while(true) {
            nextIndex++;
            if(nextIndex >= sortedElements.size()) {
               break;
            }

            ViewHost2 element = (ViewHost2)sortedElements.get(nextIndex);
            View pin = element.getSecondaryView();
            if(pin.getVisibility() != View.VISIBLE || !(element.getAlpha() >= 1.0F)) {
               continue;
            }

            Rect pinRect = lightBox.getViewBounds(pin);
            if(!Rect.intersects(selectionRect, pinRect)) {
               break;
            }

            selectionRect.union(pinRect);
            if(DebugFlags.TRACE_LOGGING) {
               Log2.newBuilder("Adding nextElement to end [").append(System.identityHashCode(element)).append("] [")
                     .append(element).append("]:").append(element.getItemData().getTitle()).toString();
            }

            lightBox.layoutElements.add(element);
         }

         // The final order uses ELEMENT_ORDER, which may differ from the LABEL_ORDER used while
         // walking.
         Collections.sort(lightBox.layoutElements, AddressFormat.ELEMENT_ORDER);
         if(DebugFlags.TRACE_LOGGING) {
            String idList = null;
            for(ViewHost2 element : lightBox.layoutElements) {
               if(idList == null) {
                  idList = element.getItemData().getTitle();
                  continue;
               }

               idList = Log2.newBuilder(idList, ", ").append(element.getItemData().getTitle()).toString();
            }
         }
      }

      // Only the clicked element, or no element at all, leaves nothing to spread out, so the box
      // closes instead of opening.
      if(lightBox.layoutElements.size() <= 1) {
         lightBox.model.putEnum(NavLightBoxView.LightBoxAttribute.STATE, closed);
         return;
      }

      // The flag is set before OPEN is written, so a notification raised by that write cannot
      // start a second build.
      lightBox.layoutPending = true;
      lightBox.model.putEnum(NavLightBoxView.LightBoxAttribute.STATE, NavLightBoxView.LightBoxState.OPEN);
      // All selected views are later removed from this parent, which is taken from the first
      // element's pin.
      lightBox.contentHost = (ViewGroup)lightBox.layoutElements.get(0).getSecondaryView().getParent();
      lightBox.selectedElement = null;
      // The selected element is looked up in the full element list, not just the grouped ones; it
      // stays null when no closest id is given or none matches.
      for(ViewHost2 element : lightBox.elementList) {
         if(closestId != null && element.getItemData().getTitle().contentEquals(closestId)) {
            lightBox.selectedElement = element;
            break;
         }
      }

      lightBox.elementsLayout.removeAllViews();
      // top comes from the first pin and bottom from the last, in ELEMENT_ORDER.
      int top = lightBox.layoutElements.get(0).getSecondaryView().getTop();
      ArrayList<ViewHost2> selected = lightBox.layoutElements;
      int bottom = selected.get(selected.size() - 1).getSecondaryView().getBottom();
      // The content height is one inset plus each element's height and an inset. For example,
      // three elements of 50 with an inset of 8 give 8 + 3 × 58 = 182.
      int contentHeight = lightBox.horizontalInset;
      for(ViewHost2 element : lightBox.layoutElements) {
         contentHeight += element.getHeight() + lightBox.horizontalInset;
      }

      int measuredHeight = lightBox.rootView.getMeasuredHeight();
      // A root view that has not been measured yet is measured here, so the available height is
      // not taken as 0.
      if(measuredHeight == 0) {
         lightBox.rootView.measure(0, 0);
         measuredHeight = lightBox.rootView.getMeasuredHeight();
      }

      int availableHeight = measuredHeight - lightBox.bottomPadding;
      int startY;
      int scrollY;
      if(contentHeight <= availableHeight) {
         // Center the content around the selection, keeping it inside the available height
         startY = Math.max(0, (top + bottom) / 2 - contentHeight / 2);
         int endY = startY + contentHeight;
         if(endY > availableHeight) {
            startY -= endY - availableHeight;
         }

         scrollY = 0;
      } else {
         // Content taller than the available space starts at 0, and the scroller is moved down by
         // the overflow, for example 182 - 150 = 32.
         scrollY = contentHeight - availableHeight;
         lightBox.scroller.setVerticalFadingEdgeEnabled(true);
         startY = 0;
      }

      // The spacer gives the scroller a child at least as tall as the available space, so
      // scrolling by scrollY is possible.
      lightBox.spacerView.setLayoutParams(new CartesianLayout.LayoutParams(lightBox.rootView.getMeasuredWidth(),
            Math.max(availableHeight, contentHeight), 0, 0));
      lightBox.elementsLayout.addView(lightBox.spacerView);
      lightBox.rootView.setVisibility(View.VISIBLE);
      // The scroller is measured and laid out before scrollTo, so the offset applies to its new
      // size.
      lightBox.scroller.measure(0, 0);
      lightBox.scroller.layout(0, 0, lightBox.rootView.getMeasuredWidth(), lightBox.rootView.getMeasuredHeight());
      lightBox.scroller.scrollTo(0, scrollY);
      Resources resources = lightBox.context.getResources();
      // The first element's views aim at startY plus one inset.
      int elementY = startY + lightBox.horizontalInset;
      // One animation is counted per element view.
      lightBox.pendingAnimationCount = 0;
      for(ViewHost2 element : lightBox.layoutElements) {
         // The count equals the total number of child views, which matches one slideView call per
         // view below.
         lightBox.pendingAnimationCount += element.getChildViews().size();
      }
      for(int position = 0; position < lightBox.layoutElements.size(); position++) {
         ViewHost2 element = lightBox.layoutElements.get(position);
         try {
            // Move the element's views from the client container into the light box
            for(View view : element.getChildViews()) {
               if(DebugFlags.DEBUG_LOGGING && view.getParent() != lightBox.contentHost) {
                  view.toString();
                  resources.getResourceName(view.getId());
               }

               // Each view leaves its client container first, because a view cannot be added to a
               // second parent while it still has one.
               lightBox.contentHost.removeView(view);
               CartesianLayout.LayoutParams layoutParams = (CartesianLayout.LayoutParams)view.getLayoutParams();
               // Offsets are shifted down by the same scrollY the scroller was moved, so the views
               // keep their place on screen when they are re-parented.
               layoutParams.topOffset += scrollY;
               view.setLayoutParams(layoutParams);
               if(DebugFlags.DEBUG_LOGGING) {
                  ViewGroup parent = (ViewGroup)view.getParent();
                  if(parent != null) {
                     view.toString();
                     resources.getResourceName(view.getId());
                     parent.toString();
                     resources.getResourceName(parent.getId());
                  }
               }

               lightBox.elementsLayout.addView(view);
            }
         } catch(IllegalStateException exception) {
            if(DebugFlags.ERROR_LOGGING) {
               Log2.newBuilder("  mClientElementContainer = ").append(lightBox.contentHost).toString();
               String containerLine = "  mElementContainer = " + lightBox.elementsLayout;
               for(; errorIndex < lightBox.layoutElements.size(); errorIndex++) {
                  ViewHost2 failedElement = lightBox.layoutElements.get(errorIndex);
                  String elementLine = "      " + failedElement;
                  failedElement.getItemData().toString();
                  String markerLine = "      marker = " + failedElement.getMainView();
                  String markerParentLine = "      marker.parent = " + failedElement.getMainView().getParent();
                  String pinLine = "      pin = " + failedElement.getSecondaryView();
                  String pinParentLine = "      pin.parent = " + failedElement.getSecondaryView().getParent();
               }
            }

            throw exception;
         }

         CartesianLayout.LayoutParams pinParams = (CartesianLayout.LayoutParams)element.getSecondaryView().getLayoutParams();
         if(position > 0) {
            // Each later element starts below the previous one plus an inset. With heights of 50,
            // an inset of 8 and a start of 318, the targets are 326, 384 and 442.
            elementY = lightBox.layoutElements.get(position - 1).getHeight() + lightBox.horizontalInset + elementY;
         }

         // Every view of an element slides by the same offset from the pin's current top, so the
         // element keeps its internal arrangement.
         int offset = elementY - pinParams.topOffset + lightBox.topInset;
         for(View view : element.getChildViews()) {
            lightBox.slideView(view, offset, lightBox.openedListener);
         }
      }

      ArrayList<ViewHost2> selectedList = lightBox.layoutElements;
      ViewHost2 lastElement = selectedList.get(selectedList.size() - 1);
      // The last element is passed on only when it is the selected one; otherwise null is passed.
      SigTimelineView.bringElementsToFront(lightBox.layoutElements, lastElement == lightBox.selectedElement ? lastElement : noElement);
      // With animations off, the final alpha and background colour are applied at once instead of
      // fading in.
      if(lightBox.viewContext.isAnimationEnabled()) {
         ((ViewGroup)lightBox.contentHost.getParent()).startAnimation(lightBox.fadeInAnimation);
         lightBox.rootView.startAnimation(lightBox.backgroundFadeIn);
      } else {
         ((ViewGroup)lightBox.contentHost.getParent()).setAlpha(lightBox.backgroundAlpha);
         lightBox.rootView.setBackgroundColor(lightBox.backgroundColor);
      }

      // layoutRunnable runs after a delay of pageLimit.
      lightBox.rootView.postDelayed(lightBox.layoutRunnable, lightBox.pageLimit);
   }
}
