/*
 * Records a bid posted from an article page and sends the user back to that article. The form
 * fills an Enchere, and the handler then sets the article number from articleId, the bidder from
 * the logged-in user and the date to now, before saving the bid through EnchereService.
 */
package fr.eni.enchere.controllers;

import fr.eni.enchere.bll.EnchereService;
import fr.eni.enchere.bll.UserService;
import fr.eni.enchere.bo.Enchere;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/enchere")
public class EnchereController {

	@Autowired
	private EnchereService enchereService;
	private UserService userService;

	public EnchereController(EnchereService enchereService, UserService userService) {
		this.enchereService = enchereService;
		this.userService = userService;
	}

	@PostMapping("/incEnchere")
	public String incEnchere(@ModelAttribute("enchere") Enchere enchere, @RequestParam("articleId") int articleId) {
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		enchere.setNoArticle(articleId);
		// The bidder is taken from the security context after form binding, so a bid is always
		// credited to the logged-in user whatever the form posted.
		enchere.setNoUtilisateur(this.userService.utilisateurByName(authentication.getName()).getId());
		enchere.setDateEnchere(new Date());

		this.enchereService.setEnchere(enchere);
		
		return "redirect:/article/show?id=" + articleId;
	}

}
