/*
 * Serves the admin page at /admin. Before it renders the admin view, it puts the full category
 * list into the model under the name categories, which CategorieService supplies.
 */
package fr.eni.enchere.controllers;

import fr.eni.enchere.bll.CategorieService;
import fr.eni.enchere.bll.UserService;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;

@Controller
public class AdminController {

	private UserService userService;
	private CategorieService categorieService;
	
	public AdminController(UserService userService, CategorieService categorieService) {
		this.userService = userService;
		this.categorieService = categorieService;
	}
	
	
	@GetMapping("/admin")
	public String viewAdminPanel(Model model) {
		model.addAttribute("categories", this.categorieService.findAllCategories());
		return "admin";
	}
	
}
